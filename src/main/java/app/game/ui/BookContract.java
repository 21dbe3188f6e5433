package app.game.ui;

import android.view.View;

import app.base.BaseFragment2;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.views.titlebar.DddTitleBar;

/**
 * The page TakeFragment opens from its title (action 3); the box names nothing it shows.
 */
public class BookContract extends BaseFragment2 {
    public DddTitleBar titleBar;

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ddd_book_frg;
    }

    @Override
    public void initView(View view) {
        titleBar = (DddTitleBar) view.findViewById(R.id.title_bar);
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
    }
}
