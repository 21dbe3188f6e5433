// Stand-in for the yzq zxing library (com.yzq.zxinglibrary.android.CaptureActivity): the members
// the in-tree decode classes use. Nothing in the app opens the scanner; a decoded frame finishes
// the activity with the text under "codedContent".
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.Result;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.camera.CameraManager;

public class CaptureActivity extends Activity {

    public ZxingConfig config = new ZxingConfig();
    private final CameraManager cameraManager = new CameraManager();
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 3) {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", ((Result) msg.obj).getText()));
            finish();
        }
        return true;
    });

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return handler;
    }
}
