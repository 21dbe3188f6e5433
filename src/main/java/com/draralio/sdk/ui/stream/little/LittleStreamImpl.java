/*
 * Builds the little stream. load creates a full-size container and one LittleItemHolder once, then
 * asks a StreamFeedModel (constructed with 1) for data that LittleDataListener binds to that
 * holder. option passes the caller's settings to the model unchanged, null included, whereas the
 * card stream rewrites them. into attaches the container to a caller's ViewGroup and needs load to
 * have run first.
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

public final class LittleStreamImpl implements LittleStream {

    private StreamOption streamOption ;

    private RelativeLayout containerLayout ;

    /**
     * Package-private so LittleDataListener can bind into it; it is created once and reused across
     * loads.
     */
    StreamItemHolder<MediaInfo> itemHolder ;

    private FeedSource<MediaInfo> dataModel ;

    public LittleStreamImpl(){
        // The model is made in the constructor so option() can forward settings before any load.
        if(null == dataModel){
            dataModel = new StreamFeedModel(1);
        }
    }

    @Override
    public LittleStream option(StreamOption option){
        this.streamOption = option ;
        if(null != dataModel){
            dataModel.setOption(this.streamOption);
        }
        return this;
    }

    @Override
    public LittleStream load(Context context) {
        return load(context, null);
    }


    @Override
    public LittleStream load(Context context, List<MediaInfo> medias) {
        // 必须传入上下文
        if(null == context){
           throw new IllegalArgumentException("context must not be null") ;
        }

        // 视频流外层部件
        if(null == containerLayout){
            containerLayout = new RelativeLayout(context) ;
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT) ;
            containerLayout.setLayoutParams(lp);
        }

        // View 视图处理
        if(null == itemHolder){
            // Its constructor posts the sizing task to containerLayout, so the item's size follows
            // the container's width after layout.
            itemHolder = new LittleItemHolder(context, containerLayout) ;
        }
        View itemView = itemHolder.getItemView() ;
        if(null != itemView){
            // 先清空
            containerLayout.removeAllViewsInLayout();
            // 添加到容器中
            containerLayout.addView(itemView);
        }

        // 数据处理，监听数据返回后再传递给holder，由holder生成具体的UI
        dataModel.appendItems(medias) ;
        // Each load registers a fresh listener, and all of them bind into the same holder.
        dataModel.loadFeed(new LittleDataListener(this));

        return this ;
    }

    @Override
    public View getView() {
        return containerLayout;
    }

    @Override
    public void into(ViewGroup parent) {
        if(null == parent){
            FSLogcat.e("YL_LittleStream","parent must not be null") ;
            return;
        }
        // Without load there is no container, so the call is logged and ignored. A previous parent
        // is removed first, since a view that has a parent cannot be added to another.
        if(null == containerLayout){
            FSLogcat.e("YL_LittleStream","should call load first") ;
            return;
        }

        // 清理旧的父容器
        if(null != containerLayout.getParent()){
            ((ViewGroup) containerLayout.getParent()).removeViewInLayout(containerLayout) ;
        }

        // 添加到新容器中
        parent.addView(containerLayout) ;
    }

}
