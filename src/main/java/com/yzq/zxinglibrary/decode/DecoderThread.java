/*
 * Starts a thread with its own Looper and creates a DecodeHandler on it, so frames sent to that
 * handler are decoded off the caller's thread. The hints built in the constructor set the formats,
 * character set and result point callback that the handler's reader uses. getHandler blocks on a
 * one-count latch until run has created the handler.
 */
package com.yzq.zxinglibrary.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 描述 解码线程
 */
public final class DecoderThread extends Thread {

    /**
     * Activity对象
     */
    private final CaptureActivity activity;
    /**
     * 解码Handler
     */
    private Handler handler;
    /**
     * 同步定时
     */
    private final CountDownLatch handlerLatch;
    /**
     * 解码参数
     */
    private final Hashtable<DecodeHintType, Object> hints;

    private final Vector<BarcodeFormat> formats;

    public DecoderThread(CaptureActivity activity, ResultPointCallback resultPointCallback) {
        this.activity = activity;
        this.handlerLatch = new CountDownLatch(1);
        hints = new Hashtable<>();
        formats = new Vector<>();

        // Bar code formats are added only when the config asks for them; QR and Data Matrix
        // formats are always included.
        if (activity.config.isDecodeBarCode()) {
            formats.addAll(DecodeFormats.BAR_CODE_FORMATS);
        }
        formats.addAll(DecodeFormats.QR_CODE_FORMATS);
        formats.addAll(DecodeFormats.DATA_MATRIX_FORMATS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    /**
     * 获取解码Handler
     */
    public Handler getHandler() {
        try {
            // Blocks until run counts down the latch; if interrupted before run creates the
            // handler, this can return null.
            handlerLatch.await();
        } catch (InterruptedException ie) {
            // 被中断时直接返回当前handler
        }
        return handler;
    }

    @Override
    public void run() {
        // A Handler binds to the looper of the thread that creates it, so prepare must run first
        // on this thread.
        Looper.prepare();
        //实例化Handler
        handler = new DecodeHandler(activity, hints);
        handlerLatch.countDown();//通知handler已创建
        // loop blocks until DecodeHandler quits it on message 5.
        Looper.loop();
    }
}
