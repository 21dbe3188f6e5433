package com.belvenor.lightgame.view

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Image loader handed to the TooMee game wall: loads its pictures with Glide. */
class TooMeeImageLoaderImpl {
    fun displayImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }
}
