// Stand-in for ImmersionBar 3.x (com.gyf.immersionbar.components.ImmersionFragment): a Fragment
// that hands its lifecycle to the project's proxy c, which calls the ImmersionOwner hooks; the
// bars are set up in initImmersionBar() whenever the fragment becomes visible.
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class ImmersionFragment extends Fragment implements ImmersionOwner {

    private final c proxy = new c(this);

    /** Sets up the status and navigation bars. */
    public abstract void initImmersionBar();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        proxy.a(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proxy.a(savedInstanceState);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        proxy.b(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        proxy.a();
    }

    @Override
    public void onPause() {
        super.onPause();
        proxy.b();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        proxy.c();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        proxy.b(hidden);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        proxy.a(newConfig);
    }

    // ImmersionOwner, as the proxy calls it
    @Override
    public void i_() {
    }

    @Override
    public void j_() {
    }

    @Override
    public boolean g() {
        return true;
    }

    @Override
    public void h() {
        initImmersionBar();
    }

    @Override
    public void e() {
    }

    @Override
    public void f() {
    }
}
