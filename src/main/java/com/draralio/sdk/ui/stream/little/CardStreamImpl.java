/*
 * Builds the card stream along the same path as the other stream implementations. load creates one
 * full-size container and one CardStreamHolder, then has a StreamFeedModel (constructed with 1)
 * fetch data that CardDataListener binds along with the full list. option rewrites the caller's
 * settings before passing them to the model, and into attaches the container to a caller's view
 * once load has run.
 */
package com.draralio.sdk.ui.stream.little;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.stream.StreamItemHolder;
import com.draralio.sdk.ui.stream.StreamOption;
import com.draralio.sdk.ui.stream.model.FeedSource;
import com.draralio.sdk.ui.stream.model.StreamFeedModel;

import java.util.List;

public final class CardStreamImpl implements LittleStream {

    private StreamOption streamOption;

    private RelativeLayout containerLayout;

    /**
     * Package-private so CardDataListener can bind into it; it is created once and reused across
     * loads.
     */
    StreamItemHolder<MediaInfo> itemHolder;

    private FeedSource<MediaInfo> dataModel;

    public CardStreamImpl() {
        if (null == dataModel) {
            dataModel = new StreamFeedModel(1);
        }
    }

    @Override
    public LittleStream option(StreamOption option) {
        // A null option is ignored, which leaves any earlier option in place.
        if(null != option){

            // 修正卡片流配置参数
            streamOption = buildOption(option);

            // 更新选项配置
            if (null != dataModel) {
                dataModel.setOption(streamOption);
            }
        }
        return this;
    }

    private StreamOption buildOption(StreamOption option){
        // Only the count and the channel are carried over. The count is raised to at least 4 (2
        // becomes 4, 10 stays 10), and the request and data-obtain modes are fixed at 2 and 3
        // whatever the caller set.
        return new StreamOption.Builder()
                .videoNum(Math.max(option.getNum(), 4))
                .channelId(option.getChannel_id())
                .requestMode(2)
                .dataObtainMode(3)
                .build();
    }

    @Override
    public LittleStream load(Context context) {
        return load(context, null);
    }

    @Override
    public LittleStream load(Context context, List<MediaInfo> medias) {

        if (null == context) {
            throw new IllegalArgumentException("context must not be null");
        }
        // 视频流外层部件
        if (null == containerLayout) {
            containerLayout = new RelativeLayout(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            containerLayout.setLayoutParams(lp);
        }

        // View 视图处理
        if (null == itemHolder) {
            itemHolder = new CardStreamHolder(context, containerLayout);
        }
        View itemView = itemHolder.getItemView();
        if (null != itemView) {
            // Removing before adding avoids adding the holder's view twice when load runs again.
            containerLayout.removeAllViewsInLayout();
            containerLayout.addView(itemView);
        }

        // 数据处理，监听数据返回后再传递给holder，由holder生成具体的UI
        dataModel.appendItems(medias);
        // A fresh listener is registered on each load; every one of them binds into the same
        // holder.
        dataModel.loadFeed(new CardDataListener(this));

        return this;
    }

    @Override
    public View getView() {
        return containerLayout;
    }

    @Override
    public void into(ViewGroup parent) {
        if (null == parent) {
            FSLogcat.e("YL_FeedStream", "parent must not be null");
            return;
        }
        // Without load there is nothing to attach, so the call is logged and dropped. An old
        // parent is detached first, because a view cannot be added while it still has a parent.
        if (null == containerLayout) {
            FSLogcat.e("YL_FeedStream", "should call load first");
            return;
        }
        // 清理旧的父容器
        if (null != containerLayout.getParent()) {
            ((ViewGroup) containerLayout.getParent()).removeViewInLayout(containerLayout);
        }
        // 添加到新容器中
        parent.addView(containerLayout);
    }
}
