package com.draralio.sdk.data.entity;

import android.view.ViewGroup;

/** An ad placed among list items; it fills the row it is given. */
public interface IAdEngine {
    void request(ViewGroup container);
}
