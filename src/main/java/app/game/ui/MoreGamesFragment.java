/*
 * Lists the recommended games held in AppConfig.gameList. The adapter is given that same list
 * object, not a copy. A tap opens GameDetailFragment2 with the game's advert id in content_frg.
 * The empty view is chosen once, when the screen first becomes visible.
 */
package app.game.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppConfig;
import app.base.BaseFragment2;
import app.permission.DeviceUtils;
import app.reward.adapter.GameLobbyAdapter;
import app.ui.decoration.ListDividerDecoration;
import app.ui.listener.OnItemClickListener2;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.views.EmptyView;
import com.valmeren.boxsdk.views.titlebar.DddTitleBar;

/**
 * 更多游戏：为用户推荐的游戏（AppConfig.gameList）
 */
public class MoreGamesFragment extends BaseFragment2 {
    public DddTitleBar titleBar;
    public RecyclerView recyclerView;
    public EmptyView emptyView;
    public GameLobbyAdapter adapter;

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ddd_more_games_frg;
    }

    @Override
    public void initView(View view) {
        titleBar = (DddTitleBar) view.findViewById(R.id.title_bar);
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
        // Assigns the reference, so the adapter and AppConfig.gameList share one list.
        adapter.games = AppConfig.gameList;
        recyclerView.setAdapter(adapter);
        adapter.listener = new OnItemClickListener2() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle args = new Bundle();
                // The tapped game's advert id goes to the detail screen under the key "id".
                args.putString("id", adapter.games.get(position).getAdvertId());
                GameDetailFragment2 detailFragment = new GameDetailFragment2();
                detailFragment.setArguments(args);
                DeviceUtils.replaceFragment(getFragmentManager(), detailFragment, R.id.content_frg);
            }
        };
        // Decided only here. A null or empty list shows the empty view, and it stays shown even if
        // the list is filled later.
        if (adapter.games == null || adapter.games.isEmpty()) {
            emptyView.showEmpty();
        } else {
            emptyView.showContent();
        }
    }
}
