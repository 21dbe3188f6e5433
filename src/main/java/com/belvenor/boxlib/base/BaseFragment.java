/*
 * Base fragment that links a layout, a presenter of type T and a view setup hook. onAttach keeps
 * the host as an AppCompatActivity, onCreateView inflates getLayoutId() and then builds the
 * presenter, and onViewCreated passes the view to initView, so activity and presenter are both set
 * before initView runs.
 */
package com.belvenor.boxlib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment<T> extends Fragment {
    public AppCompatActivity activity;
    public T presenter;

    public abstract void initView(View contentView);

    public abstract T createPresenter();

    public abstract int getLayoutId();

    public Boolean onKeyDown(int keyCode, KeyEvent event){
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host context, so a host that is not an AppCompatActivity throws
        // ClassCastException here.
        activity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), null);
        presenter=createPresenter();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
}
