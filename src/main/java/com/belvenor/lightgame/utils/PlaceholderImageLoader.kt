package com.belvenor.lightgame.utils

import android.content.Context
import android.widget.ImageView
import com.youth.banner.loader.ImageLoader

/**
 * Banner image loader: the URL through Glide, with the given drawable while it loads or fails.
 */
class PlaceholderImageLoader(private val placeholder: Int) : ImageLoader() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        GlideUtils.showWithPlaceholderAndError(context, path, placeholder, placeholder, imageView)
    }
}
