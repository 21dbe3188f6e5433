/*
 * Shows videos related to one video id in a two-column grid and starts playback from the one
 * tapped. When the view is created, the grid and its adapter are wired to relateList and a request
 * for the id is sent; RelateCallback later refills that list. A tap reaches playRelate, which
 * opens the little-video activity with the list rotated to start at the tapped item and reports
 * the play. Closing goes through dismiss, which tells the optional dismiss listener first.
 */
package com.draralio.sdk.ui.little.relate;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.dialog.BaseDialog;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.net.request.YLDataRequest;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class RelateDialog extends BaseDialog {

    /**
     * Handed to the adapter in initViews and refilled by RelateCallback; being final, the field
     * always refers to the same list object.
     */
    final List<MediaInfo> relateList = new ArrayList<>();
    private String relateId;
    YLRecycleAdapter<MediaInfo> adapter;
    private DialogInterface.OnDismissListener dismissListener;

    public RelateDialog(Context context, String id) {
        super(context);
        this.relateId = id;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_relate_fragment, null);
    }

    @Override
    protected void onViewCreated(View view) {
        initViews(view);
        // Views must exist first, since the request's callback notifies the adapter built in
        // initViews.
        loadRelated(relateId);
    }

    private void initViews(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        ImageView imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new CloseClickListener(this));
        adapter = new YLRecycleAdapter<>();
        adapter.itemCreator(new ViewHolderCreator(this))
        .clickListener(new ItemClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter.setDataList(relateList);
    }

    final void playRelate(int position, MediaInfo info) {
        // With no items there is nothing to play; a position outside the list is clamped to the
        // first or last index.
        if (relateList.isEmpty() || getContext() == null) return;
        if (position < 0) position = 0;
        if (position > relateList.size() - 1) position = relateList.size() - 1;
        // Rotates the list so play starts at the tapped item and wraps around: with A, B, C, D and
        // position 2 the new list is C, D, A, B.
        List<MediaInfo> list = new ArrayList<>();
        list.addAll(relateList.subList(position, relateList.size()));
        list.addAll(relateList.subList(0, position));

        // The related page runs with ads turned off and is given the rotated list directly.
        LittlePageConfig config = new LittlePageConfig()
                .setLittleType(YLLittleType.RELATE)
                .setAdEnable(false)
                .setMediaList(list);
        YLLittleVideoActivity.start(getContext(), config);

        //播放相关推荐视频上报
        if(info != null){
            ReporterEngine.instance().reportRelateEvent(UserEvent.REC_PLAY, info.getVideo_id(), relateId);
        }
    }

    private void loadRelated(String id) {
        // An empty or null id sends nothing, leaving the grid empty.
        if(TextUtils.isEmpty(id)) return;
        YLDataRequest.instance().getRelateVideos(id, new RelateCallback(this));
    }

    @Override
    public void dismiss() {
        // The listener runs before the dialog closes, and taps on the close button reach it too,
        // since they call this method.
        if (dismissListener != null) dismissListener.onDismiss(this);
        super.dismiss();
    }
}
