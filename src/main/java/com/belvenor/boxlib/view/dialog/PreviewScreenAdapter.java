/*
 * Shows a list of LocalMedia items as preview images in a RecyclerView. onCreateViewHolder
 * inflates one item layout per holder and finds its ImageView once. onBindViewHolder then passes
 * that holder and its position to loadPreview. loadPreview hands the item's real path, a loading
 * and an error placeholder drawable, and the target ImageView to ImageLoader2.loadImage.
 */
package com.belvenor.boxlib.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.luck.picture.lib.entity.LocalMedia;

import app.util.AppUtils;
import app.util.ImageLoader2;

import java.util.List;

public class PreviewScreenAdapter extends RecyclerView.Adapter {
    /**
     * The constructor stores the caller's list itself, not a copy, and getItemCount and
     * loadPreview read it on every call.
     */
    public List<LocalMedia> mediaList;

    public PreviewScreenAdapter(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public void loadPreview(PreviewScreenAdapter.PreviewViewHolder holder, int position) {
        ImageLoader2.loadImage(holder.itemView.getContext(), mediaList.get(position).getRealPath(),
                R.drawable.ic_placeholder_loading_mid, R.drawable.ic_placeholder_error_mid, holder.getImageView());
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds PreviewViewHolder instances.
        loadPreview((PreviewViewHolder) holder, position);
    }

    @Override
    public PreviewScreenAdapter.PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_dialog_preview_screen_item, parent, false);

        return new PreviewViewHolder(view);
    }

    public class PreviewViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;


        public PreviewViewHolder(View inflate) {
            super(inflate);
            imageView = inflate.findViewById(R.id.jqBox_iv_preview_screen);
        }

        public ImageView getImageView() {
            return imageView;
        }
    }
}
