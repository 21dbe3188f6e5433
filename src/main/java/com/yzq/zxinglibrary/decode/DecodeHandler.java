/*
 * Runs on the decoder thread's looper and decodes camera preview frames one message at a time,
 * reporting each outcome to the capture activity's handler. Message 1 carries a frame in obj, with
 * width and height in arg1 and arg2; message 5 stops decoding and quits the looper. decodeFrame
 * rotates the frame, builds a luminance source through the activity's camera manager, then posts
 * message 3 with the Result on success or message 2 on failure.
 */
package com.yzq.zxinglibrary.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.Map;

/**
 * 描述 二维码解析
 */
public final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    /**
     * Activity对象
     */
    private final CaptureActivity activity;
    /**
     * 多格式读取器
     */
    private final MultiFormatReader reader;
    /**
     * 运行标识
     */
    private boolean running = true;

    DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Once message 5 has been handled, any messages still queued are ignored.
        if (!running) {
            return;
        }
        switch (message.what) {
            case 1: //切换的子线程，进行解码
                decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case 5:
                running = false;
                Looper.myLooper().quit();
                break;
        }
    }

    private void decodeFrame(byte[] data, int width, int height) {
        // 将帧数据顺时针旋转90度
        byte[] rotatedData = new byte[data.length];
        // Maps pixel (x, y) of the width-wide frame to row x, column height-1-y of a height-wide
        // image; with width 4 and height 3, pixel (0,0) lands at index 2. Only the first
        // width*height bytes are copied, and the rest of rotatedData stays zero.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        // Width and height are swapped because the rotated image is height wide and width tall.
        PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(rotatedData, height, width);
        Result rawResult = null;
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            // A ReaderException means no code was found in this frame; it leaves rawResult null,
            // which counts as a failure.
            try {
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
            } finally {
                // reset clears the reader's state from this attempt before the next frame.
                reader.reset();
            }
        }
        // If the activity has no handler, the outcome is dropped.
        Handler successHandler = activity.getHandler();
        if (rawResult != null) {
            if (successHandler != null) {
                //解析成功，回调
                Message message = Message.obtain(successHandler, 3, rawResult);
                message.sendToTarget();
            }
        } else {
            if (successHandler != null) {
                //解析失败，返回重新解析
                Message message = Message.obtain(successHandler, 2);
                message.sendToTarget();
            }
        }
    }
}
