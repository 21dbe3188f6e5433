/*
 * Loads an image from any source Glide accepts into an ImageView. placeholderRes is shown while
 * loading and errorRes if the load fails, and any exception thrown while setting up the request is
 * printed and swallowed.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader2 {

    public static void loadImage(Context context, Object uri, int placeholderRes,
                                 int errorRes, ImageView imageView) {
        try {
            RequestOptions options = new RequestOptions();
            options.placeholder(placeholderRes)
                    .error(errorRes);

            Glide.with(context)
                    .load(uri)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
