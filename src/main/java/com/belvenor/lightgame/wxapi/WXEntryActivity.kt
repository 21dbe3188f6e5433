/*
 * Receives WeChat SDK callbacks. Each intent that starts or reaches the activity goes to
 * handleIntent, which calls back onReq or onResp. A successful login reply that carries a code
 * binds WeChat through NetWorkUtils, and every callback closes the activity.
 */
package com.belvenor.lightgame.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belvenor.lightgame.utils.NetWorkUtils
import com.belvenor.lightgame.utils.WeChatUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信回调页：WeChatUtils.login 发起授权后，微信把结果交给这里，拿到 code 即绑定微信
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, WeChatUtils.APP_ID, true)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that getIntent returns the newest intent rather than the one the activity
        // started with.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Binding needs all three: a SendAuth reply, ERR_OK and a non-empty code; a cancelled or
        // denied login only finishes.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && !resp.code.isNullOrEmpty()) {
            NetWorkUtils.bindWeChat(resp.code)
        }
        finish()
    }
}
