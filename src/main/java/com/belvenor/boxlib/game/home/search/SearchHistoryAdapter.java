/*
 * Binds the history keywords, one row each with the keyword text and a delete icon, and forwards
 * taps to one OnHistoryClickListener. The list belongs to the caller: the caller changes it and
 * calls notifyDataSetChanged, and getItemCount reads its size each time.
 */
package com.belvenor.boxlib.game.home.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;

import app.util.AppUtils;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder> {

    public interface OnHistoryClickListener {
        void onKeywordClick(String keyword);
        void onDeleteClick(int position);
    }

    public OnHistoryClickListener listener;
    /**
     * Stored by reference, so SearchFragment's clear-and-refill of its own list is what this
     * adapter shows.
     */
    public List<String> keywords;

    public SearchHistoryAdapter(List<String> keywords) {
        this.keywords = keywords;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_search_history_item, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setOnClickListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    public void bindItem(HistoryViewHolder holder, int position) {
        holder.keywordView.setText(keywords.get(position));
        holder.keywordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, because rows can
                // shift after binding. NO_POSITION, which is returned while a row is no longer
                // tied to an item, is skipped so that get() is never called with -1.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onKeywordClick(keywords.get(holder.getAdapterPosition()));
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Only the position is passed on; the listener looks up the keyword in the
                    // same shared list.
                    listener.onDeleteClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView keywordView;
        public ImageView deleteView;
        public HistoryViewHolder(View itemView) {
            super(itemView);
            keywordView = itemView.findViewById(R.id.jqBox_tv_search_history_keyword);
            deleteView = itemView.findViewById(R.id.jqBox_iv_search_history_delete);
        }
    }
}
