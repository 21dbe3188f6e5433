/*
 * Builds the feed stream. load creates a full-size RelativeLayout container once, puts a single
 * FeedItemHolder view in it, and asks the StreamFeedModel (constructed with 0) to fetch data,
 * which FeedDataListener later binds to that holder. into moves the container under a caller's
 * ViewGroup, so load must run before into. The container and holder are reused when load is called
 * again.
 */
package com.draralio.sdk.ui.stream.feed;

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

public final class FeedStreamImpl implements FeedStream {

    private StreamOption streamOption;

    private RelativeLayout containerLayout;

    /**
     * Package-private so FeedDataListener can bind arriving data to it.
     */
    StreamItemHolder<MediaInfo> itemHolder;

    private FeedSource<MediaInfo> dataModel;

    public FeedStreamImpl() {
        // The model is created in the constructor so option() can forward settings before any
        // load.
        if (null == dataModel) {
            dataModel = new StreamFeedModel(0);
        }
    }

    @Override
    public FeedStream option(StreamOption option) {
        this.streamOption = option;
        if (null != dataModel) {
            dataModel.setOption(this.streamOption);
        }
        return this;
    }

    @Override
    public FeedStream load(Context context) {
        return load(context, null);
    }

    @Override
    public FeedStream load(Context context, List<MediaInfo> medias) {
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
            itemHolder = new FeedItemHolder(context, containerLayout);
        }
        View itemView = itemHolder.getItemView();
        if (null != itemView) {
            // Clearing first keeps exactly one item view in the container and avoids adding the
            // same view twice on a repeated load.
            containerLayout.removeAllViewsInLayout();
            containerLayout.addView(itemView);
        }

        // 数据处理
        dataModel.appendItems(medias);
        // A new listener is created on each load; every one of them binds into the same holder.
        dataModel.loadFeed(new FeedDataListener(this));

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
        // Without load there is no container to attach, so the call is logged and ignored. An
        // existing parent is removed before adding, because a view that already has a parent
        // cannot be added to another.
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
