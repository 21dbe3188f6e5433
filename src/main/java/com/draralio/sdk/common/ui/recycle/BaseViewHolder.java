package com.draralio.sdk.common.ui.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;

import java.util.List;

/** A row: inflates its layout, then initView; clicks on the row or proxied views go to the adapter's listener. */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected T data;
    public int viewHolderPosition = -1;
    OnItemClickListener clickListener;

    public BaseViewHolder(Context context, ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        itemView.setOnClickListener(this);
        initView();
    }

    protected void initView() {
    }

    /** data: this row's item; list: the adapter's items (or extra items the caller passes). */
    public abstract void onBindViewHolder(T data, List<T> list);

    public T getData() {
        return data;
    }

    public int getViewHolderPosition() {
        return viewHolderPosition;
    }

    /** Sends the view's clicks to onClick, as the row's own. */
    public void proxyClick(View view) {
        if (view != null) view.setOnClickListener(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        if (clickListener != null) clickListener.onClick(v, getAdapterPosition(), data);
    }
}
