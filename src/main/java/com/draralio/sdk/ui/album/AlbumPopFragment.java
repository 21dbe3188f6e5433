/*
 * Shows the album panel inside the detail page. The video from the arguments seeds an
 * AlbumViewModel scoped to the activity, and the adapter draws that view model's list. Scrolling
 * to either end asks AlbumLoader for the page before the first video or after the last one, and
 * the view model reports each inserted range back through AlbumListener. Tapping a row makes it
 * the current video, which retitles the panel and hands the video to the parent VideoDetailView.
 */
package com.draralio.sdk.ui.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.cp.detail.PgcItemViewHolder;
import com.draralio.sdk.ui.little.loader.AlbumLoader;
import com.draralio.sdk.ui.video.header.VideoDetailView;

import java.util.List;

/**
 * The album panel of the detail page: the videos of the album the video belongs to, in order, paged
 * from the server as the list reaches an end; a tapped one plays in the page; close hides it.
 */
public class AlbumPopFragment extends Fragment implements AlbumListener {
    /**
     * One in-flight flag per direction, indexed by loadType, so that a pending earlier page does
     * not block a request for a later one.
     */
    private final boolean[] loading = new boolean[2];
    private AlbumViewModel viewModel;
    private YLRecycleAdapter<MediaInfo> adapter;
    private TextView titleView;

    public static AlbumPopFragment newInstance(int type, MediaInfo media) {
        AlbumPopFragment f = new AlbumPopFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("media", media);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yl_fragment_album_pop, container, false);
        MediaInfo media = (MediaInfo) requireArguments().getSerializable("media");
        titleView = view.findViewById(R.id.tv_album_title);
        titleView.setText(media == null ? "" : media.getTitle());
        view.findViewById(R.id.img_close).setOnClickListener(v -> hideSelf());
        // The view model is keyed to the activity, so the album list and the paging flags outlive
        // this view and are shared with any fragment of the same activity that asks for
        // AlbumViewModel.
        viewModel = new ViewModelProvider(requireActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(AlbumViewModel.class);
        // This runs before the listener is set, so the first selection only adds media to the list
        // and does not call back into this fragment.
        viewModel.setCurrentMedia(media);
        viewModel.setListener(this);
        adapter = new YLRecycleAdapter<MediaInfo>()
                .itemCreator((context, parent, viewType) -> new PgcItemViewHolder(context, parent))
                .clickListener((v, position, data) -> viewModel.setCurrentMedia((MediaInfo) data));
        // Rows come from viewModel.medias; onMediaListLoaded only signals which range grew.
        adapter.setDataList(viewModel.medias);
        RecyclerView list = view.findViewById(R.id.rv_album);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Also called when a layout changes the rows shown: the panel asks for the videos before and
        // after the ones it has until it is filled, then whenever it is scrolled to an end.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) returning false means the top is showing. A list short
                // enough to fit is at both ends, so both directions can load at once.
                // previousState and nextState turn false once a page comes back empty, which ends
                // paging in that direction.
                if (!recyclerView.canScrollVertically(-1) && viewModel.previousState) load(0);
                if (!recyclerView.canScrollVertically(1) && viewModel.nextState) load(1);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        viewModel.setListener(null);
        super.onDestroyView();
    }

    /** loadType 0: the page before the first video held, 1: the page after the last. */
    private void load(final int loadType) {
        // A further scroll event while a request in this direction is pending is dropped. The flag
        // is cleared on both success and error, so paging can resume afterwards.
        if (loading[loadType]) return;
        loading[loadType] = true;
        // The request anchors on the outermost video held in that direction; with an empty list,
        // both getters fall back to the current video.
        AlbumLoader.requestAlbum(loadType == 0 ? viewModel.getFirstMedia() : viewModel.getLastMedia(), loadType, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList data) {
                loading[loadType] = false;
                // The view model inserts the page and then calls onMediaListLoaded with the
                // position where the page went.
                viewModel.onAlbumLoaded(loadType, data.getData());
            }

            @Override
            public void onError(int errorCode, String module, String message) {
                loading[loadType] = false;
                ToastUtil.show(BaseApp.get(), message);
            }
        });
    }

    @Override
    public void onMediaSelected(MediaInfo media) {
        titleView.setText(media.getTitle());
        ((VideoDetailView) getParentFragment()).onNewIntent(media);
    }

    @Override
    public void onMediaListLoaded(int loadType, List<MediaInfo> list, int dataCount, int startIndex) {
        // Example: with 5 videos held, a later page of 3 arrives with startIndex 5, so rows 5 to 7
        // are inserted. An earlier page gives startIndex 0 and pushes the old rows down.
        adapter.notifyItemRangeInsert(startIndex, list.size());
    }

    public void hideSelf() {
        // The panel is only hidden, so the fragment and its list stay for the next showing.
        // commitAllowingStateLoss lets the close tap work even after state has been saved.
        getParentFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
    }
}
