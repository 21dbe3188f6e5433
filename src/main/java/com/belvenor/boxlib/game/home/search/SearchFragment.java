/*
 * Runs the search screen. Its input box saves a keyword to the search history and opens the result
 * page, and a list of past keywords can be reopened, deleted one at a time or cleared. The
 * fragment is also the presenter's callback: each change to the history store is followed by
 * presenter.loadHistory(), which hands the stored list back through onKeywordsLoaded.
 * historyKeywords is shared by reference with the adapter, so it is cleared and refilled in place
 * rather than replaced. onKeywordsLoaded relies on the adapter and layout created in initView.
 */
package com.belvenor.boxlib.game.home.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.game.GameActivity;

import app.util.AppUtils;
import com.belvenor.lightgame.utils.InputMethodUtil;
import app.util.ToastUtils;
import search.keyword.KeywordsCallback;
import search.keyword.SearchHistoryPresenter;
import search.keyword.db.SearchHistoryDao;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment<SearchHistoryPresenter> implements View.OnClickListener, TextView.OnEditorActionListener, SearchHistoryAdapter.OnHistoryClickListener, KeywordsCallback {

    public EditText searchEdit;
    public TextView cancelView;
    public TextView clearView;

    public RecyclerView historyRecyclerView;
    public SearchHistoryAdapter historyAdapter;

    public LinearLayout historyLayout;
    /**
     * Handed to the adapter in initView and read by it on every bind, so this object must keep its
     * identity: updates clear and refill it.
     */
    public List<String> historyKeywords = new ArrayList<>();

    @Override
    public void initView(View view) {
        searchEdit = view.findViewById(R.id.jqBox_edt_search);
        cancelView = view.findViewById(R.id.jqBox_tv_search_cancel);
        clearView = view.findViewById(R.id.jqBox_tv_search_clear);
        historyLayout = view.findViewById(R.id.jqBox_ll_search_history);
        historyRecyclerView = view.findViewById(R.id.jqBox_rv_search_history);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        historyAdapter = new SearchHistoryAdapter(historyKeywords);
        historyAdapter.setOnClickListener(this);
        historyRecyclerView.setAdapter(historyAdapter);
        searchEdit.setOnEditorActionListener(this);
        // Focus is requested first so that the soft keyboard opens against the search box.
        searchEdit.requestFocus();
        InputMethodUtil.INSTANCE.showInputMethod(searchEdit, activity);
        cancelView.setOnClickListener(this);
        clearView.setOnClickListener(this);
    }

    // Stores the keyword in the history, reloads it and opens the result page
    public final void saveKeyword(String keyword) {
        // A keyword that is already stored only gets its time refreshed, so repeating a search
        // does not add a second row for it.
        if (SearchHistoryDao.exists(keyword)) {
            SearchHistoryDao.updateTime(keyword);
        } else {
            SearchHistoryDao.insert(keyword);
        }
        presenter.loadHistory();
        GameActivity.startSearchResult(activity, keyword);
        InputMethodUtil.INSTANCE.closeInputMethod(activity);
    }

    @Override
    public void onKeywordClick(String keyword) {
        saveKeyword(keyword);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel finishes the whole host activity, not just this fragment, and closes the keyboard
        // before doing so.
        if (id == R.id.jqBox_tv_search_cancel) {
            InputMethodUtil.INSTANCE.closeInputMethod(activity);
            activity.finish();
        } else if (id == R.id.jqBox_tv_search_clear) {
            // The store is wiped, and the reload then delivers an empty list, which makes
            // onKeywordsLoaded hide the history block.
            SearchHistoryDao.clearAll();
            presenter.loadHistory();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled. Returning false leaves the event to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimming makes a blank entry such as three spaces count as empty. An entry such as "
            // abc " is saved as "abc".
            String keyword = searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showToast(AppUtils.getStringById(R.string.please_input_keyword));
                AppUtils.focusEditText(activity, searchEdit);
            } else {
                saveKeyword(keyword);
                // The box is emptied after the result page is opened, so it is blank when the user
                // comes back.
                searchEdit.setText(null);
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The history reloads on every resume, so keywords saved on the result page show up on
        // return.
        presenter.loadHistory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_search;
    }

    @Override
    public void onKeywordsLoaded(List<String> keywords) {
        historyKeywords.clear();
        historyKeywords.addAll(keywords);
        historyAdapter.notifyDataSetChanged();
        if (historyKeywords.isEmpty()) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SearchHistoryPresenter createPresenter() {
        return new SearchHistoryPresenter(this);
    }

    @Override
    public void onDeleteClick(int position) {
        // The keyword is read before the row is removed, because removal shifts the later
        // positions. The local removal updates the list at once, and the reload then replaces it
        // with the store's contents.
        SearchHistoryDao.deleteKeyword(historyKeywords.get(position));
        historyKeywords.remove(position);
        historyAdapter.notifyDataSetChanged();
        presenter.loadHistory();
    }
}
