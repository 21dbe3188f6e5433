/*
 * Shows a list of intro images, one per URL: onCreateViewHolder inflates a row holding a single
 * ImageView, and each bind hands the URL at that position to ImageLoader2 for that view.
 */
package com.belvenor.boxlib.game.home.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;

import app.util.AppUtils;
import app.util.ImageLoader2;

import java.util.List;

/**
 * 游戏介绍适配器
 */
public class AppIntroAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself, not a copy; its size drives getItemCount and each entry is
     * read by position while binding.
     */
    public List<String> imageUrls;

    public AppIntroAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public IntroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_app_intro_item, parent, false);
        return new IntroViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an IntroViewHolder.
        bindItem((IntroViewHolder) holder, position);
    }

    public void bindItem(IntroViewHolder holder, int position) {
        // Shows the mid-size loading drawable while fetching and the mid-size error drawable if
        // the load fails.
        ImageLoader2.loadImage(holder.itemView.getContext(), imageUrls.get(position),
                R.drawable.ic_placeholder_loading_mid, R.drawable.ic_placeholder_error_mid, holder.imageView);
    }


    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public class IntroViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public IntroViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.jqBox_iv_app_detail_intro);
        }
    }

}
