/*
 * Search screen over the games list, which the caller fills before the screen is shown. A text
 * watcher reruns search with the trimmed text on every edit. search builds a new list of games
 * whose name contains the keyword, gives it to the adapter and toggles the empty view. A tap opens
 * GameDetailFragment2 with that game's advert id.
 */
package app.game.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment2;
import app.permission.DeviceUtils;
import app.reward.adapter.GameLobbyAdapter;
import app.ui.decoration.ListDividerDecoration;
import app.ui.listener.OnItemClickListener2;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.bean.GameData;
import com.valmeren.boxsdk.views.EmptyView;
import com.valmeren.boxsdk.views.titlebar.DddTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：在大厅所有分类的游戏（games，由大厅填好）中按名称查找
 */
public class CategoryFragment extends BaseFragment2 {
    /**
     * Must be filled before onFirstVisible, whose search("") first displays it. The filter never
     * modifies it.
     */
    public List<GameData> games = new ArrayList<>();
    public DddTitleBar titleBar;
    public EditText searchEdit;
    public RecyclerView recyclerView;
    public EmptyView emptyView;
    public GameLobbyAdapter adapter;

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ddd_game_search_frg;
    }

    @Override
    public void initView(View view) {
        titleBar = (DddTitleBar) view.findViewById(R.id.title_bar);
        searchEdit = (EditText) view.findViewById(R.id.search_et);
        recyclerView = (RecyclerView) view.findViewById(R.id.data_rv);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
    }

    @Override
    public void onFirstVisible() {
        titleBar.setListener(new DddTitleBar.TitleViewResultListener() {
            @Override
            public void onTitleViewResultListener(View view, int action, String extra) {
                if (action == 2) {
                    goBack();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ListDividerDecoration(activity, 0));
        emptyView.setDataView(recyclerView);
        adapter = new GameLobbyAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.listener = new OnItemClickListener2() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle args = new Bundle();
                // Reads from adapter.games, the filtered list, so the position matches the row
                // that was tapped.
                args.putString("id", adapter.games.get(position).getAdvertId());
                GameDetailFragment2 detailFragment = new GameDetailFragment2();
                detailFragment.setArguments(args);
                DeviceUtils.replaceFragment(getFragmentManager(), detailFragment, R.id.content_frg);
            }
        };
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, with no delay. The text is trimmed, so "  abc " searches
                // for "abc".
                search(s.toString().trim());
            }
        });
        // contains("") is true for every non-null name, so the first run lists every game that has
        // a name.
        search("");
    }

    // 按名称筛选，空关键字显示全部
    public void search(String keyword) {
        List<GameData> found = new ArrayList<>();
        for (GameData game : games) {
            // Games with a null name are never shown, even for an empty keyword. The match is a
            // case-sensitive substring: "Tetris" is found by "etr" but not by "tetris".
            if (game.getAdvertName() != null && game.getAdvertName().contains(keyword)) {
                found.add(game);
            }
        }
        // A fresh list each time, so the games field keeps every entry for the next search.
        adapter.games = found;
        adapter.notifyDataSetChanged();
        // Shows the empty view when nothing matches, including when games itself is empty.
        if (found.isEmpty()) {
            emptyView.showEmpty();
        } else {
            emptyView.showContent();
        }
    }
}
