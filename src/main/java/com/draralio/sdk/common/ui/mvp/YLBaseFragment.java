/*
 * Builds the presenter from the subclass's type argument in onCreate, attaches itself to it and
 * forwards lifecycle steps: initIntentData on create, initData once the view exists, onDestroy
 * last. Visibility from resume, pause and hide changes is folded into one shown flag, and onShow
 * fires only when that flag flips. Subclasses opting in through useEvent are registered on the
 * default event engine from create to destroy.
 */
package com.draralio.sdk.common.ui.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.draralio.sdk.common.event.YLEventEngine;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** A page of the library: its presenter is made from the type argument and started with it. */
public abstract class YLBaseFragment<P extends YLPresenter> extends Fragment {
    public P presenter;
    private boolean shown;

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View view);

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Index 0 is the P argument; the presenter class needs a no-argument constructor, private
        // allowed, or create throws IllegalStateException.
        presenter = (P) create(getClass(), YLBaseFragment.class, 0);
        presenter.attach(this);
        presenter.initIntentData();
        if (useEvent()) YLEventEngine.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreateContentView(inflater);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden stays unshown until onHiddenChanged reports it visible.
        changeShow(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        changeShow(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing needs both not hidden and resumed, so un-hiding a paused fragment does not fire
        // onShow.
        changeShow(!hidden && isResumed());
    }

    private void changeShow(boolean show) {
        if (shown == show) return;
        shown = show;
        onShow(show);
    }

    public boolean isShow() {
        return shown;
    }

    protected void onShow(boolean isShow) {
    }

    public boolean onBackPressed() {
        return false;
    }

    protected boolean useEvent() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEvent()) YLEventEngine.getDefault().unregister(this);
        presenter.onDestroy();
    }

    static Object create(Class<?> owner, Class<?> generic, int index) {
        Type t = YLPresenter.typeArgument(owner, generic, index);
        // A parameterized argument such as Foo<Bar> is reduced to its raw class Foo before
        // construction.
        Class<?> cls = (Class<?>) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t);
        try {
            Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + cls, e);
        }
    }
}
