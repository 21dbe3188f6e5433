/*
 * Shows games whose names contain the search keyword. GameHallPresenter loads hall data into
 * showHallData, which flattens the awards of all categories and copies the dy list; filterResults
 * then turns the matches into ResultSearch rows for SearchListAdapter. A new keyword typed here is
 * saved to the history and re-filters the data already loaded, without another load. Tapping a Yzb
 * result opens award detail, while any other result is recorded in the recent-games database and
 * opens the task center. onCreate reads the keyword from the arguments set by newInstance, and
 * initView then shows it and passes it to the load.
 */
package com.belvenor.boxlib.game.home.search.result;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultDyList;
import com.belvenor.boxlib.bean.result.ResultHall;
import com.belvenor.boxlib.bean.result.ResultSearch;
import com.belvenor.boxlib.game.GameActivity;
import com.belvenor.boxlib.game.home.hall.HallFragment;

import app.config.AppConfig;
import app.db.RecentGameDatabase;
import app.util.AppUtils;
import com.belvenor.lightgame.utils.InputMethodUtil;
import app.util.TaskSdkHelper;
import app.util.ToastUtils;
import game.hall.GameHallPresenter;
import game.hall.HallDyView;
import search.keyword.db.SearchHistoryDao;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment<GameHallPresenter> implements View.OnClickListener, TextView.OnEditorActionListener, SearchListAdapter.OnItemClickListener, HallDyView {

    public EditText searchEdit;
    public TextView cancelView;

    public TextView tipsView;
    public RecyclerView resultList;
    public SearchListAdapter resultAdapter;

    /**
     * Holds the awards of every category in one flat list, kept between searches so that
     * filterResults can run again without reloading.
     */
    public List<ResultHall.DataBean.CatesBean.AwardsBean> awards = new ArrayList<>();
    public List<ResultDyList.DataBean> dyList = new ArrayList<>();
    /**
     * Shared by reference with resultAdapter, so it is rebuilt in place and never reassigned.
     */
    public List<ResultSearch> results = new ArrayList<>();

    private static final String KEY_KEY_WORD = "KEY_KEY_WORD";

    public String keyword = "";
    public RecentGameDatabase database;

    /**
     * The keyword goes into the arguments Bundle, which the fragment keeps when it is recreated,
     * so onCreate can read it back.
     */
    public static SearchResultFragment newInstance(String keyword) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_KEY_WORD, keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        searchEdit = view.findViewById(R.id.jqBox_edt_search_result);
        cancelView = view.findViewById(R.id.jqBox_tv_search_result_cancel);
        tipsView = view.findViewById(R.id.jqBox_tv_search_result_tips);
        resultList = view.findViewById(R.id.jqBox_rv_search_result);
        searchEdit.setText(keyword);
        cancelView.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);
        resultAdapter = new SearchListAdapter(results);
        resultAdapter.setOnClickListener(this);
        resultList.setLayoutManager(new LinearLayoutManager(activity));
        resultList.setAdapter(resultAdapter);
        // The results arrive later through showHallData, which runs the first filter.
        presenter.loadHall(keyword);
        // Opened here for OnItemClick, which writes tapped non-Yzb games into it.
        database = new RecentGameDatabase(activity, "yzb.db", null, 4);
    }

    /**
     * Keeps the same exists/update/insert rule as the search page, but stays on this page and
     * re-filters the loaded lists with the keyword that onEditorAction has already stored in the
     * field.
     */
    public final void saveKeyword(String keyword) {
        if (SearchHistoryDao.exists(keyword)) {
            SearchHistoryDao.updateTime(keyword);
        } else {
            SearchHistoryDao.insert(keyword);
        }
        filterResults();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jqBox_tv_search_result_cancel) {
            InputMethodUtil.INSTANCE.closeInputMethod(activity);
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to have been built with newInstance, since getArguments() supplies
        // the keyword.
        keyword = getArguments().getString(KEY_KEY_WORD);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The field is set before the emptiness check, because filterResults reads this field
            // rather than a parameter.
            keyword = searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showToast(AppUtils.getStringById(R.string.please_input_keyword));
                AppUtils.focusEditText(activity, searchEdit);
            } else {
                InputMethodUtil.INSTANCE.closeInputMethod(activity);
                saveKeyword(keyword);
                searchEdit.setText(null);
            }
        }
        return false;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_search_result;
    }

    @Override
    public void OnItemClick(int pos) {
        // Yzb rows carry award ids and the other rows carry advert ids, so each kind goes to its
        // own screen.
        if (results.get(pos).isYzb()) {
            GameActivity.startAwardDetail(activity, results.get(pos).getId());
        } else {
            ResultSearch search = results.get(pos);
            // Stores the amount already scaled and formatted as the list shows it. For example,
            // money 2 with a rate of 100 is stored formatted as 200.
            database.insertRecentGame(search.getId(), search.getName(), search.getImgUrl(), search.getIntro(), String.valueOf(AppUtils.formatMoney(search.getMoney() * AppConfig.exRate, HallFragment.AMOUNT_TYPE_DEFAULT)), "", "", "", 2);
            TaskSdkHelper.showTaskCenter(activity, results.get(pos).getId());
        }
    }

    @Override
    public void showHallData(List<ResultHall.DataBean.CatesBean> catesList, List<ResultDyList.DataBean> dyList) {
        awards.clear();
        // Flattens the categories. For example, two categories holding 3 and 2 awards give 5
        // entries.
        for (ResultHall.DataBean.CatesBean bean : catesList) {
            awards.addAll(bean.getAwards());
        }
        this.dyList.clear();
        this.dyList.addAll(dyList);
        filterResults();
    }

    // Rebuilds the result list from awards and dy entries whose title contains the keyword
    public final void filterResults() {
        // The match uses String.contains, so it is case-sensitive. Award rows come first, then dy
        // rows, each kind in its source order.
        results.clear();
        for (ResultHall.DataBean.CatesBean.AwardsBean awardsBean : awards) {
            if (awardsBean.getAwardName().contains(keyword)) {
                ResultSearch search = new ResultSearch();
                search.setId(awardsBean.getAwardId());
                search.setImgUrl(awardsBean.getIcon());
                search.setIntro(awardsBean.getIntro());
                search.setName(awardsBean.getAwardName());
                search.setPlayNumStr(awardsBean.getPlayNum());
                search.setMoney(awardsBean.getRewardAmount());
                search.setYzb(true);
                results.add(search);
            }
        }
        for (ResultDyList.DataBean dyBean : dyList) {
            if (dyBean.getTitle().contains(keyword)) {
                ResultSearch search = new ResultSearch();
                search.setId(dyBean.getAdvert_id());
                search.setImgUrl(dyBean.getProduct_icon());
                search.setIntro(dyBean.getProduct_introduction());
                // The shown name adds the period to the title, but the match above is made on the
                // title alone.
                search.setName(AppUtils.getStringFormat(R.string.game_period_format, new Object[]{dyBean.getTitle(), String.valueOf(dyBean.getPeriod())}));
                search.setPlayNumStr(String.valueOf(dyBean.getAccount_count()));
                search.setMoney(dyBean.getPrice());
                search.setYzb(false);
                results.add(search);
            }
        }
        // The tips view appears only when nothing matched, and the list is refreshed in both cases
        // so that old rows disappear.
        if (results.isEmpty()) {
            tipsView.setVisibility(View.VISIBLE);
            resultAdapter.notifyDataSetChanged();
        } else {
            tipsView.setVisibility(View.GONE);
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public GameHallPresenter createPresenter() {
        return new GameHallPresenter(this);
    }
}
