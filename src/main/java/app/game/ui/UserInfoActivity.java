/*
 * The box's entry page. It shows a loading view and asks UserInfoPresenterImpl for the user, then
 * hands the content frame to the next page through showGameList. mode is read from the arguments'
 * "type" key and picks that next page: 2 opens a single game detail for the argument "id", and any
 * other value opens the game tabs. The retry button re-sends whichever request taskListRequested
 * names.
 */
package app.game.ui;

import android.os.Bundle;
import android.view.View;

import app.base.BaseFragment2;
import app.permission.DeviceUtils;
import app.welfare.TaskListPresenter;
import app.welfare.TaskListPresenterImpl;
import app.welfare.TaskListView;
import app.welfare.UserInfoPresenter;
import app.welfare.UserInfoPresenterImpl;
import app.welfare.UserInfoView;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.views.LoadRetryView;

/**
 * The box's first page: loads the media user (api/initConfig) and, for the task list (mode 1),
 * the games the user may like, then opens the task list, or for mode 2 the task detail.
 */
public class UserInfoActivity extends BaseFragment2 implements UserInfoView, TaskListView {
    public LoadRetryView loadView;
    /** 1 task list, 2 task detail (BoxActivity's "type") */
    public int mode = 1;
    /**
     * Picks what the retry button re-sends: the task list when true, the user info otherwise.
     */
    public boolean taskListRequested = false;
    public UserInfoPresenter presenter;
    public TaskListPresenter taskListPresenter;

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ddd_user_info_frg;
    }

    @Override
    public void initView(View view) {
        loadView = (LoadRetryView) view.findViewById(R.id.load_view);
    }

    @Override
    public void onFirstVisible() {
        // Defaults to 1 when no "type" was passed, but getArguments() itself must be set before
        // this page is first shown.
        mode = getArguments().getInt("type", 1);
        presenter = new UserInfoPresenterImpl(this);
        taskListPresenter = new TaskListPresenterImpl(this);
        loadView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadView.showLoading();
                if (taskListRequested) {
                    ((TaskListPresenterImpl) taskListPresenter).loadTaskList();
                } else {
                    ((UserInfoPresenterImpl) presenter).loadUserInfo();
                }
            }
        });
        loadView.showLoading();
        ((UserInfoPresenterImpl) presenter).loadUserInfo();
    }

    public void showGameList() {
        BaseFragment2 next;
        if (mode == 2) {
            Bundle args = new Bundle();
            // Passes on this page's own "id" argument unchanged and marks the detail page as
            // standalone through isSingleDetail.
            args.putString("id", getArguments().getString("id"));
            args.putBoolean("isSingleDetail", true);
            next = new GameDetailFragment2();
            next.setArguments(args);
        } else {
            next = new GameTabFragment();
        }
        // Puts the chosen page into the R.id.content_frg container through DeviceUtils.
        DeviceUtils.replaceFragment(getFragmentManager(), next, R.id.content_frg);
    }
}
