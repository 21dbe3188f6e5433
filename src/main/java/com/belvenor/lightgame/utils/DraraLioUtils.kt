/*
 * Configures the YLUI SDK once, with the application, key, token, the channel SID from
 * ChannelUtils and debug logging on. It then sets global UI options on the YLUIConfig and
 * LittleVideoConfig singletons: like, share, comment and follow features are turned off, while
 * autoplay and looping are turned on.
 */
package com.belvenor.lightgame.utils

import android.app.Application

import com.belvenor.lightgame.config.AppState
import com.draralio.sdk.ui.YLUIInit
import com.draralio.sdk.ui.configs.CommentConfig
import com.draralio.sdk.ui.configs.LittleVideoConfig
import com.draralio.sdk.ui.configs.YLUIConfig

object DraraLioUtils {

    private const val DRARALIO_KEY = ""
    private const val DRARALIO_TOKEN = ""

    fun init(application: Application) {
        LogUtils.i(DRARALIO_KEY)
        // YLUIInit is finished with build() first. The two config singletons below are then
        // changed in place through getInstance, and neither calls build.
        YLUIInit.getInstance()
            .setApplication(application)
            .setAccessKey(DRARALIO_KEY)
            .setAccessToken(DRARALIO_TOKEN)
            .setSID(ChannelUtils.getSid(application))
            .logEnable(true) //设置开启/关闭调试日志
            .oaid(AppState.baseUrl) //设置国内oaid
            .build()
        // Every like, share, guide, comment and follow option in this chain is switched off.
        // Avatar clicks and feed autoplay are switched on.
        YLUIConfig.getInstance()
            //小视频设置
            .littleLikeShow(false) //小视频点赞是否展示
            .littleShareShow(false) //小视频分享是否展示
            .littleShowGuide(false) //小视频是否展示引导
            .littleComment(CommentConfig.CommentType.DISMISS_COMMENT) //小视频评论不显示
            .videoComment(CommentConfig.CommentType.DISMISS_COMMENT) //视频评论不显示
            .videoLikeShow(false) //视频点赞是否展示
            .videoShareShow(false) //视频分享是否展示
            .followAvailable(false)
            .followChannelAvailable(false) //频道tab关注模块显示/隐藏
            .feedAvatarClickable(true)
            .setLittleTitleBottom(0) //设置小视频标题栏位置
            .feedPlayAuto(true) //设置自动播放
        LittleVideoConfig.getInstance()
            .setVideoLoop(true) //设置小视频是否支持循环播放
    }

}
