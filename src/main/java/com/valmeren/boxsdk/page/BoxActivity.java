package com.valmeren.boxsdk.page;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.base.AppConfig;
import app.base.BaseFragment2;
import app.base.FragmentHost;
import app.game.ui.UserInfoActivity;

import com.valmeren.boxsdk.R;

/**
 * The box's one activity (DBox.boxTaskList: type 1, DBox.boxTaskDetail: type 2 with "id"). It keeps
 * the media and user ids and starts with UserInfoActivity, which signs the user in and then opens
 * the task list or the task detail in R.id.content_frg.
 */
public class BoxActivity extends AppCompatActivity implements FragmentHost {

    public BaseFragment2 currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ddd_box_activity);
        Bundle extras = getIntent().getExtras();
        AppConfig.channelId = extras.getString("media_id");
        AppConfig.appKey = extras.getString("media_user_id");
        AppConfig.packageName = getPackageName();
        if (savedInstanceState == null) {
            UserInfoActivity first = new UserInfoActivity();
            first.setArguments(extras);
            getSupportFragmentManager().beginTransaction().add(R.id.content_frg, first).commit();
        }
    }

    @Override
    public void onFragmentStart(BaseFragment2 fragment) {
        currentFragment = fragment;
        if (fragment.isFullscreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onBackPressed() {
        // The same rule as BaseFragment2.goBack: the first page closes the box.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
