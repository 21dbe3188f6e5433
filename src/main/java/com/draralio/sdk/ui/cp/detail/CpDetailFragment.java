/*
 * Shows a content provider's page: a header with profile and follow state, then that provider's
 * videos in a 3-span grid, then a loading footer. The presenter owns the media list. Adapter
 * positions are header at 0, items at 1..size, and the footer after them; the span lookup,
 * decoration and click listener all rely on that layout. Holder creators, the preload listener and
 * the click listener are separate classes that reach back into this fragment's fields and
 * presenter. Follow changes arrive as events on the main thread.
 */
package com.draralio.sdk.ui.cp.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.event.ThreadMode;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.event.CpFollowChangedEvent;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ui.feed.LoadingFooterHolder;

/**
 * CP详情页
 */
public final class CpDetailFragment extends YLBaseFragment<CpDetailPresenter> {

    /**
     * With spanSize and spanCount both 3, each video takes 3 / 3 = 1 span in grid mode, so three
     * fit per row. The header and footer take all 3.
     */
    public static final int spanSize = 3;//初始化为3
    public static final int spanCount = 3;
    GridLayoutManager layoutManager;
    RecyclerView recyclerView;
    YLRecycleAdapter<MediaInfo> adapter;
    /**
     * Built in initView before the adapter, because HeadHolderCreator hands out this same instance
     * instead of inflating one.
     */
    CpHeadHolder headHolder;
    /**
     * Stays null until FooterHolderCreator runs, so showFooterLoading checks for null.
     */
    LoadingFooterHolder footHolder;


    /**
     * The arguments are stored under the keys "Provider" and "VideoType".
     */
    public static CpDetailFragment newInstance(Provider provider, int videoType) {
        CpDetailFragment cpDetailFragment = new CpDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Provider", provider);
        bundle.putInt("VideoType", videoType);
        cpDetailFragment.setArguments(bundle);
        return cpDetailFragment;
    }



    @Override
    protected boolean useEvent() {
        // Returning true subscribes the fragment to events, which onFollowChanged needs.
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_cp_deatil, null);
    }

    @Override
    public void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), YLUIConfig.getInstance().getCpContentColor()));
        layoutManager = new GridLayoutManager(getContext(), spanSize);
        // Starts with the grid lookup; setListStyle can replace it later.
        layoutManager.setSpanSizeLookup(new CpDetailSpanLookup(this));
        recyclerView.addItemDecoration(new CpItemDecoration(this));
        recyclerView.setLayoutManager(layoutManager);

        //head
        headHolder = new CpHeadHolder(getActivity(), recyclerView);
        //list
        adapter = createAdapter();
        // The adapter is handed the presenter's list itself, so items the model appends show up
        // once it is notified of the insert.
        adapter.setDataList(presenter.getMediaList());
        recyclerView.setAdapter(adapter);


    }

    private YLRecycleAdapter<MediaInfo> createAdapter() {
        adapter = new YLRecycleAdapter<MediaInfo>()
                .itemType(new CpItemTypeResolver(this))
                .preLoadNumber(4)
                .headCreator(new HeadHolderCreator(this))
                .footCreator(new FooterHolderCreator(this))
                .itemCreator(new CpItemHolderCreator(this))
                .preLoadListener(new CpPreLoadListener(this))
                .clickListener(new CpItemClickListener(this));
        return adapter;
    }

    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(CpFollowChangedEvent event) {
        if (event != null && event.getProvider() != null) {
            // Only non-null providers are forwarded. The header holder updates only the follow
            // button and fan count.
            updateFollowState(event.getProvider());
        }
    }

    /**
     * 更改列表样式
     *
     * @param style 样式
     */
    void setListStyle(int style) {
        if (null != headHolder) {
            headHolder.setStyleIcon(style);
        }

        // Swaps the span lookup for the new style, then redraws everything. Item view types are
        // read from presenter.listStyle on each rebind.
        layoutManager.setSpanSizeLookup(new ListSpanSizeLookup(this, style));
        adapter.notifyDataSetChange();
    }

    /**
     * 更新follow状态
     *
     * @param provider
     */
    void updateFollowState(Provider provider) {
        if (null != headHolder) {
            headHolder.bindFollowState(provider);
        }
    }

    /**
     * 更新header信息
     *
     * @param provider
     */
    void updateHeader(Provider provider) {
        if (headHolder != null) {
            headHolder.bindProvider(provider);
        }
    }

    /**
     * loading or no more footer
     *
     * @param isLoading loading.dismss.
     */
    void showFooterLoading(boolean isLoading) {
        // Does nothing until the footer has been created. LOADING and NO_DATA are the only two
        // states used here.
        if (footHolder != null) {
            if (isLoading) {
                footHolder.setStyle(LoadingFooterHolder.Style.LOADING);
            } else {
                footHolder.setStyle(LoadingFooterHolder.Style.NO_DATA);
            }
        }
    }

}
