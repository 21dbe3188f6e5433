/*
 * Shows one image from a URL in a dialog, loading it through ImageLoader2 with the activity given
 * to the constructor and showing loading and error placeholders.
 */
package do_.do_.do_.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.belvenor.boxlib.R;

import app.util.ImageLoader2;

public class ImagePreviewDialog extends Dialog {

    public Activity activity;
    public String imageUrl;
    public ImageView imageView;

    public ImagePreviewDialog(Activity context, String imageUrl) {
        super(context, R.style.my_dialog);
        this.activity = context;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jqbox_dialog_preview);
        imageView = findViewById(R.id.jqBox_iv_preview);
        // Loading starts in onCreate, so the image is fetched when the dialog is first shown, not
        // when it is constructed.
        ImageLoader2.loadImage(activity, imageUrl, R.drawable.ic_placeholder_loading_mid, R.drawable.ic_placeholder_error_mid, imageView);
    }
}
