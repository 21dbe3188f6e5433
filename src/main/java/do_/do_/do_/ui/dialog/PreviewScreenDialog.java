/*
 * Shows the chosen LocalMedia items in a grid and asks the user to cancel or confirm. Both buttons
 * close the dialog, and only confirm then notifies the listener.
 */
package do_.do_.do_.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.view.dialog.PreviewScreenAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PreviewScreenDialog extends Dialog {

    public Activity activity;
    public RecyclerView recyclerView;
    public Button cancelButton, confirmButton;
    public List<LocalMedia> media;
    public PreviewScreenAdapter adapter;
    public OnPreviewConfirmListener listener;

    public PreviewScreenDialog(Activity context, List<LocalMedia> data, OnPreviewConfirmListener listener) {
        super(context, R.style.my_dialog);
        this.activity = context;
        this.media = data;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jqbox_dialog_preview_screen);
        // Not cancelable, so only the two buttons close it.
        setCancelable(false);
        recyclerView = findViewById(R.id.jqBox_rv_preview_screen);
        cancelButton = findViewById(R.id.jqBox_bt_preview_screen_cancel);
        confirmButton = findViewById(R.id.jqBox_bt_preview_screen_confirm);
        int spanCount = 3;
        // One or two items get that many columns; three or more items, and an empty list, get
        // three.
        if (media.size() == 1 || media.size() == 2) {
            spanCount = media.size();
        }
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        adapter = new PreviewScreenAdapter(media);
        recyclerView.setAdapter(adapter);

        cancelButton.setOnClickListener(this::onCancelClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onConfirmClicked(View view) {
        dismiss();
        // The dialog is dismissed before onConfirm runs; with a null listener, confirm only closes
        // it.
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public interface OnPreviewConfirmListener {
        void onConfirm();
    }
}
