/*
 * View for the card stream: a header with a title and an arrow, above a horizontal RecyclerView of
 * cards. initView wires up the layout manager, the spacing decoration, and an adapter whose items
 * come from CardViewHolderCreator and whose taps go to CardItemClickListener; the adapter is given
 * dataList. When data arrives, bindData replaces dataList's contents with the payload list, so
 * only that list is shown as cards and the primary item itself is not.
 */
package com.draralio.sdk.ui.stream.little;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.stream.StreamItemHolder;

import java.util.ArrayList;
import java.util.List;

public class CardStreamHolder extends BaseViewHolder implements StreamItemHolder {

    /**
     * The same list object is handed to the adapter and refilled in place. CardItemClickListener
     * also reads it and passes it to the little-video page.
     */
    List<MediaInfo> dataList = new ArrayList<>();

    private LinearLayout topLayout;
    private View divider;
    private TextView titleView;

    // 实现卡片流的样式
    // 卡片列表
    private RecyclerView recyclerView;
    private YLRecycleAdapter<MediaInfo> adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the last scroll target. It is overwritten from the layout manager on each tap, so it
     * never accumulates across taps.
     */
    private int scrollPosition;

    public CardStreamHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_card_stream_item);
    }

    @Override
    protected void initView() {
        topLayout = itemView.findViewById(R.id.ll_card_top);
        divider = itemView.findViewById(R.id.card_bar);
        titleView = itemView.findViewById(R.id.card_text);

        // 卡片
        recyclerView = itemView.findViewById(R.id.card_recycler);
        // 右上角滑动label，重点在于点击事件的处理，通过这个点击事件实现跳转到指定位置
        itemView.findViewById(R.id.img_arrow).setOnClickListener(new CardScrollClickListener(this));

        // 视频卡片列表
        layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // 设置item的decoration -- 卡片间距
        recyclerView.addItemDecoration(new CardItemDecoration(this));
        // 给recyclerView设置adapter
        recyclerView.setAdapter(createAdapter());

        // 更新卡片列表数据
        adapter.setDataList(dataList);
    }

    /**
     * 点击滑动到 recyclerView 指定位置
     */
    final void scrollToNext(){
        if(null != recyclerView){
            // If cards 0 to 2 are visible, lastVisible is 2 and the row scrolls to 3. When nothing
            // is visible the call returns -1 (NO_POSITION), which leads to a scroll to 0.
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            scrollPosition = lastVisible;
            // 滑动到当前最后一个可见项的下一项
            recyclerView.smoothScrollToPosition(++scrollPosition);
        }
    }

    /**
     * 生成卡片视图的adapter
     */
    private YLRecycleAdapter<MediaInfo> createAdapter() {
        // Also assigns the adapter field, which initView relies on when it calls setDataList right
        // after setAdapter(createAdapter()).
        adapter = new YLRecycleAdapter<MediaInfo>()
                .itemCreator(new CardViewHolderCreator(this))
                .clickListener(new CardItemClickListener(this));
        return adapter;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void onBindViewHolder(Object data, List payloads) {
        bindData((MediaInfo) data, payloads);
    }

    // 收到数据时会调用到这里，用payloads中的列表更新卡片列表
    public void bindData(MediaInfo media, List<MediaInfo> payloads) {
        // 卡片流列表数据处理
        if(null==dataList){
            dataList = new ArrayList<>();
        }else{
            // Cleared in place rather than replaced, so the adapter and the click listener keep
            // reading the same list object.
            dataList.clear();
        }
        // With null payloads the list is only cleared, and setDataList is not called.
        if(null != payloads){
            dataList.addAll(payloads);
            adapter.setDataList(dataList);
        }
    }
}
