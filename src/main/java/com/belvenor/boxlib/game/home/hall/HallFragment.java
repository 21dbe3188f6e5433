/*
 * Builds the game hall screen: a tab strip over a ViewPager whose pages are created from one hall
 * response, plus two ad banners and back, search and help buttons. initView wires the clicks and
 * asks the HallPresenter to load, and the presenter answers through getHallDataSuccess. That
 * method stores config values, fills the banners and, the first time only, builds titles and
 * fragments side by side so that tab index and page index match. The jump type from the
 * newInstance arguments, read in onCreate, picks the opening tab, and banner clicks are routed by
 * ad type through onAdBannerClick.
 */
package com.belvenor.boxlib.game.home.hall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultDownList;
import com.belvenor.boxlib.bean.result.ResultHall;
import com.belvenor.boxlib.common.JqBox;
import com.belvenor.boxlib.game.GameActivity;
import com.belvenor.boxlib.game.home.hall.applist.AppListFragment;
import com.belvenor.boxlib.game.home.hall.commonlist.HallListFragment;
import com.belvenor.boxlib.game.home.hall.dylist.DyListFragment;
import com.belvenor.boxlib.game.home.hall.letolist.LetoListFragment;
import com.belvenor.boxlib.game.home.hall.recent.RecentFragment;
import com.belvenor.boxlib.view.FragmentPagerAdapter;

import app.util.AppUtils;
import app.util.DyRequestSigner;
import app.util.ImageLoader2;
import app.util.ToastUtils;
import app.config.AppConfig;
import app.config.AppConfig2;
import do_.do_.do_.ui.TabTitleAdapter;
import hall.HallPresenter;
import hall.HallView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class HallFragment extends BaseFragment<HallPresenter> implements View.OnClickListener, HallView {

    /**
     * Amount format types passed to AppUtils.formatMoney; AppListAdapter uses APP for app lists
     * and LEISURE for leisure lists. They are a different scale from jumpType, whose values start
     * at 0.
     */
    public static int AMOUNT_TYPE_DEFAULT = 1;
    public static int AMOUNT_TYPE_APP = 2;
    public static int AMOUNT_TYPE_LEISURE = 3;

    public RelativeLayout backLayout;
    public RelativeLayout searchLayout;
    public LinearLayout progressLayout;
    public ImageView banner1Image;
    public ImageView banner2Image;
    public ImageView helpImage;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;

    public FragmentPagerAdapter pagerAdapter;
    /**
     * Kept in lockstep with titles: each title is added together with its page, so a title's index
     * in titles is its page index in the pager.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    /**
     * Ad entries from the last response; the first two back banner1 and banner2 in that order.
     */
    public List<ResultHall.DataBean.AdListBean> adList = new ArrayList<>();
    public CommonNavigator commonNavigator;
    public TabTitleAdapter indicatorAdapter;
    public int jumpType = 0; //0、默认页面 1、应用页面 2、休闲游戏页面

    /**
     * The type is stored under KEY_KEY_JUMP and read back into jumpType in onCreate.
     */
    public static HallFragment newInstance(int type) {
        HallFragment fragment = new HallFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_KEY_JUMP", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_home_hall;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to be created through newInstance, which sets the arguments read
        // here.
        jumpType = getArguments().getInt("KEY_KEY_JUMP");
    }

    @Override
    public void initView(View view) {
        progressLayout = view.findViewById(R.id.jqBox_ll_hall_progress);
        searchLayout = view.findViewById(R.id.jqBox_rl_hall_search);
        banner1Image = view.findViewById(R.id.jqBox_iv_hall_banner1);
        banner2Image = view.findViewById(R.id.jqBox_iv_hall_banner2);
        helpImage = view.findViewById(R.id.jqBox_iv_hall_help);
        magicIndicator = view.findViewById(R.id.jqBox_magic_indicator);
        viewPager = view.findViewById(R.id.jqBox_vp_hall);

        backLayout = view.findViewById(R.id.jqBox_rl_hall_back);
        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        banner1Image.setOnClickListener(this);
        banner2Image.setOnClickListener(this);
        helpImage.setOnClickListener(this);

        // Starts the load; the hall data comes back through getHallDataSuccess.
        presenter.loadHallList();
    }

    @Override
    public HallPresenter createPresenter() {
        return new HallPresenter(this);
    }

    @Override
    public void showToast(String hint) {
        ToastUtils.showToast(hint);
    }

    @Override
    public void getHallDataSuccess(ResultHall.DataBean data, List<ResultDownList.DataBean> appList, List<ResultDownList.DataBean> leisureList) {
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
        }
        // Copies the response's unit, rate and app id and secret into static config fields,
        // overwriting earlier values.
        AppConfig.unit = data.getUnit();
        AppConfig.exRate = data.getExRate();
        AppConfig2.appId = data.getXwAppId();
        AppConfig2.appSecret = data.getXwAppSecret();

        adList.clear();
        adList.addAll(data.getAdList());
        // Banners are filled only when at least two ads arrive; with one or none, both images keep
        // what they showed before.
        if (adList.size() >= 2) {
            ImageLoader2.loadImage(activity, adList.get(0).getImage(), R.drawable.ic_placeholder_loading_big, R.drawable.ic_placeholder_error_big, banner1Image);
            ImageLoader2.loadImage(activity, adList.get(1).getImage(), R.drawable.ic_placeholder_loading_big, R.drawable.ic_placeholder_error_big, banner2Image);
        }

        if (titles.isEmpty()) {
            //最近在玩
            if (!JqBox.queryAllPlayGame(activity).isEmpty()) {
                // The recent tab comes first and only when some played game is recorded, so page 0
                // is either recent or the first category.
                titles.add(AppUtils.getStringById(R.string.recent));
                fragments.add(new RecentFragment());
            }

            //奖券大厅
            for (ResultHall.DataBean.CatesBean catesBean : data.getCates()) {
                titles.add(catesBean.getCateName());
                List<ResultHall.DataBean.CatesBean.AwardsBean> infos = new ArrayList<>();
                // With a filter keyword set, awards whose name contains it are dropped,
                // case-sensitively; with keyword "test", "test prize" is dropped and "prize" kept.
                if (!TextUtils.isEmpty(AppConfig.filterKeyword)) {
                    for (ResultHall.DataBean.CatesBean.AwardsBean award : catesBean.getAwards()) {
                        if (!award.getAwardName().contains(AppConfig.filterKeyword)) {
                            infos.add(award);
                        }
                    }
                } else {
                    infos.addAll(catesBean.getAwards());
                }
                fragments.add(HallListFragment.newInstance(infos));
            }

            //电游大厅
            for (ResultHall.DataBean.DlAdBean gameIInfo : data.getDlAds()) {
                titles.add(gameIInfo.getValue());
                fragments.add(DyListFragment.newInstance(gameIInfo.getKey()));
            }

            //添加乐途大厅
            boolean isShowLeto = false;
            // The Leto tab needs a name that is not empty and a positive number; that number is
            // handed to LetoListFragment.
            if (data.getDfAd() != null && !data.getDfAd().getName().isEmpty() && data.getDfAd().getNumber() > 0) {
                isShowLeto = true;
            }

            if (isShowLeto) {
                titles.add(data.getDfAd().getName());
                fragments.add(LetoListFragment.newInstance(data.getDfAd().getNumber()));
            }

            //应用
            if (!appList.isEmpty()) {
                titles.add(AppUtils.getStringById(R.string.application));
                fragments.add(AppListFragment.newInstance(appList, 0));
            }

            //休闲游戏
            if (!leisureList.isEmpty() && !isShowLeto) {
                // The leisure tab is left out whenever the Leto tab is shown, even if leisureList
                // has entries.
                titles.add(AppUtils.getStringById(R.string.leisure));
                fragments.add(AppListFragment.newInstance(leisureList, 1));
            }

            pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // Keeps every other page alive; six tabs give a limit of five, so switching tabs
            // rebuilds no page.
            viewPager.setOffscreenPageLimit(titles.size() - 1);

            commonNavigator = new CommonNavigator(activity);
            indicatorAdapter = new TabTitleAdapter(titles);
            indicatorAdapter.setOnTabClickListener(new TabTitleAdapter.OnTabClickListener() {
                @Override
                public void onTabClick(int position) {
                    viewPager.setCurrentItem(position);
                }
            });
            commonNavigator.setAdapter(indicatorAdapter);
            magicIndicator.setNavigator(commonNavigator);
            // Makes the indicator follow page swipes; the tab click listener above moves the pager
            // the other way.
            ViewPagerHelper.bind(magicIndicator, viewPager);

            // Type 0 opens the first category, the page after recent, when recent is shown;
            // otherwise page 0 already is that category. Types 1 and 2 find their tab by title and
            // do nothing when it is absent: with recent, two categories, one DyListFragment tab,
            // application and leisure, type 2 opens index 5.
            if ((jumpType == 0) && titles.contains(AppUtils.getStringById(R.string.recent))) {
                viewPager.setCurrentItem(1);
            }

            if (jumpType == 1 && titles.contains(AppUtils.getStringById(R.string.application))) {
                viewPager.setCurrentItem(titles.indexOf(AppUtils.getStringById(R.string.application)));
            }

            if (jumpType == 2 && titles.contains(AppUtils.getStringById(R.string.leisure))) {
                viewPager.setCurrentItem(titles.indexOf(AppUtils.getStringById(R.string.leisure)));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jqBox_rl_hall_back) {
            activity.finish();
        } else if (v.getId() == R.id.jqBox_rl_hall_search) {
            GameActivity.startSearch(activity);
        } else if (v.getId() == R.id.jqBox_iv_hall_banner1) {
            // Banner 1 needs at least one ad and banner 2 at least two, so a click before any data
            // arrives does nothing.
            if (!adList.isEmpty()) {
                onAdBannerClick(adList.get(0));
            }
        } else if (v.getId() == R.id.jqBox_iv_hall_banner2) {
            if (adList.size() > 1) {
                onAdBannerClick(adList.get(1));
            }
        } else if (v.getId() == R.id.jqBox_iv_hall_help) {
            // The help page address carries the query string built by DyRequestSigner.
            String url = "https://h5.gamebox.example/v2/faq/xinshouyindao?" + DyRequestSigner.getInstance().buildQueryString();
            GameActivity.startWebView(activity, AppUtils.getStringById(R.string.help_and_feedback), url);
        }
    }

    /**
     * Types 3 and 4 pass 0 or 1 to startAppDetail, the same app or leisure flag AppListFragment
     * passes as listType; any other ad type does nothing.
     */
    public final void onAdBannerClick(ResultHall.DataBean.AdListBean ad) {
        if (ad.getAdType() == 1) { //奖券详情
            GameActivity.startAwardDetail(activity, ad.getAwardId());
        } else if (ad.getAdType() == 2) { //外部网页
            GameActivity.startWebView(activity, ad.getAdName(), ad.getAdUrl());
        } else if (ad.getAdType() == 3) { //应用详情
            GameActivity.startAppDetail(activity, ad.getAwardId(), 0);
        } else if (ad.getAdType() == 4) { //休闲游戏详情
            GameActivity.startAppDetail(activity, ad.getAwardId(), 1);
        }
    }

}
