/*
 * Shows little videos as a full-screen vertical pager. A PagerSnapHelper settles scrolling on one
 * item, and when scrolling stops, play starts the video of the fully visible page. The presenter
 * owns the list and calls back showPage and onListChanged, and the adapter asks it for the next
 * page while preloading. shown records the index that was last started, so the same page is not
 * restarted and onShow pauses or resumes the right video.
 */
package com.draralio.sdk.ui.little;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.OnPreLoadListener;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.LittleVideoConfig;
import com.draralio.sdk.ui.littlevideo.LittleVideoHolder;

/** Full-screen vertical pager of little videos; the page at rest plays. */
public class LittleVideoFragment extends YLBaseFragment<LittlePresenter> {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    YLRecycleAdapter<MediaInfo> adapter;
    YLMultiPlayerEngine player;
    /**
     * -1 means no page has been shown yet; a refresh resets it to -1.
     */
    int shown = -1;

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_little_video, null);
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_little);
        view.findViewById(R.id.img_back).setOnClickListener(v -> requireActivity().onBackPressed());
        // Looping follows the global little-video config.
        player = YLMultiPlayerEngine.getEngineByContainer(recyclerView, 2, "PAGE_LITTLE")
                .videoLoop(LittleVideoConfig.getInstance().isVideoLoop());
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Snaps each scroll or fling so it settles on a single item.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new YLRecycleAdapter<MediaInfo>()
                .itemCreator(new Creator())
                .preLoadNumber(2)
                .preLoadListener(new OnPreLoadListener() {
                    @Override
                    public void onLoadMore() {
                        presenter.loadNext();
                    }

                    @Override
                    public boolean hasMore() {
                        return presenter.hasNext();
                    }
                });
        adapter.setDataList(presenter.getMediaList());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // findFirstCompletelyVisibleItemPosition gives -1 when no item is fully visible,
                // and play ignores that.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) play(layoutManager.findFirstCompletelyVisibleItemPosition());
            }
        });
    }

    private class Creator implements IViewHolderCreator<MediaInfo> {
        @Override
        public BaseViewHolder<MediaInfo> createViewHolder(android.content.Context context, ViewGroup parent, int viewType) {
            LittleVideoHolder holder = new LittleVideoHolder(context, R.layout.yl_item_qsvideoview);
            // Each item fills the list, giving one video per screen.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.setCallback((layout, media) -> {
                // Same order as the grid's play button: pause if playing, else resume, else start.
                if (player.checkPlay(media)) player.pause();
                else if (!player.checkResume(media)) player.play(media, layout, R.id.layout_player);
            });
            return holder;
        }
    }

    void showPage(int index) {
        recyclerView.scrollToPosition(index);
        // Posted because the holder for index is created only by the layout after the scroll;
        // called at once, play would find no holder and return.
        recyclerView.post(() -> play(index));
    }

    void play(int index) {
        // index == shown skips a restart when the idle callback fires again on the same page.
        if (index < 0 || index >= presenter.getMediaList().size() || index == shown) return;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
        // With no laid-out holder, shown stays unchanged, so a later call for the same index can
        // still start it.
        if (!(holder instanceof LittleVideoHolder)) return;
        shown = index;
        presenter.onPageShown(index);
        // When the fragment is hidden, the page is marked shown and reported to the presenter but
        // not played.
        if (isShow()) player.play(presenter.getMediaList().get(index), ((LittleVideoHolder) holder).playerLayout, R.id.layout_player);
    }

    void onListChanged(boolean refresh, int start, int count) {
        if (refresh) {
            // shown is reset so the first page plays again after a refresh, even if it had the
            // same index before.
            shown = -1;
            adapter.notifyDataSetChange();
        } else {
            // Appending notifies only the new range, so the current page and the player are left
            // alone.
            adapter.notifyItemRangeInsert(start, count);
        }
    }

    @Override
    protected void onShow(boolean show) {
        // Nothing to pause or resume before a page was shown, or if the list is now shorter than
        // shown.
        if (shown < 0 || shown >= presenter.getMediaList().size()) return;
        MediaInfo media = presenter.getMediaList().get(shown);
        if (show) player.checkResume(media);
        else player.checkPause(media);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        player.release();
    }
}
