/*
 * A page with no data to load: its content comes entirely from the layout, and its only behaviour
 * is the title bar's back action.
 */
package app.game.ui;

import android.view.View;

import app.base.BaseFragment2;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.views.titlebar.DddTitleBar;

/**
 * 任务攻略：如何开启任务、注册游戏账号和领取奖励
 */
public class StrategyFragment extends BaseFragment2 {
    public DddTitleBar titleBar;

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ddd_strategy_frg;
    }

    @Override
    public void initView(View view) {
        titleBar = (DddTitleBar) view.findViewById(R.id.title_bar);
        // Wired in initView because onFirstVisible has nothing else to set up for this page.
        titleBar.setListener(new DddTitleBar.TitleViewResultListener() {
            @Override
            public void onTitleViewResultListener(View view, int action, String extra) {
                if (action == 2) {
                    goBack();
                }
            }
        });
    }

    /**
     * Left empty, since the page makes no request.
     */
    @Override
    public void onFirstVisible() {
    }
}
