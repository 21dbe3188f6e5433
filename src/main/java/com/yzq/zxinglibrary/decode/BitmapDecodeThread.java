/*
 * Decodes a barcode, QR code or Data Matrix code from an image file on a background thread and
 * reports the outcome to a DecodeCallback. run loads a downsampled bitmap through
 * decodeSampledBitmap, which takes its sample size from calculateInSampleSize, then passes the
 * bitmap to a MultiFormatReader limited to those formats. The callback is invoked on this thread,
 * not on the thread that started it.
 */
package com.yzq.zxinglibrary.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 描述：解析二维码线程
 */
public class BitmapDecodeThread extends Thread {

    private Bitmap bitmap;
    private String path;
    private DecodeCallback listener;

    public BitmapDecodeThread(String path, DecodeCallback listener) {
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();
        // With an empty path or no listener, run returns without any callback.
        if (!TextUtils.isEmpty(path) && listener != null) {
            //加载图片
            Bitmap bitmap = decodeSampledBitmap(path, 400, 400);
            //解析
            MultiFormatReader multiFormatReader = new MultiFormatReader();
            // The hints limit the reader to the formats gathered below.
            Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
            Vector<BarcodeFormat> decodeFormats = new Vector<>();
            // The vector was just created empty, so this branch runs each time, and the list is
            // always bar code, QR code and Data Matrix formats.
            if (decodeFormats.isEmpty()) {
                decodeFormats = new Vector<>();
                decodeFormats.addAll(DecodeFormats.BAR_CODE_FORMATS);
                decodeFormats.addAll(DecodeFormats.QR_CODE_FORMATS);
                decodeFormats.addAll(DecodeFormats.DATA_MATRIX_FORMATS);
            }

            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            multiFormatReader.setHints(hints);
            Result rawResult = null;
            BinaryBitmap binaryBitmap = null;
            try {
                // Any exception here, such as the reader finding no code, leaves rawResult null
                // and leads to onDecodeFailed.
                binaryBitmap = new BinaryBitmap(new HybridBinarizer(new BookContract(bitmap)));
                rawResult = multiFormatReader.decodeWithState(binaryBitmap);
                Log.i("解析结果",rawResult.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (rawResult != null) {
                listener.onDecodeSuccess(rawResult);
            } else {
                listener.onDecodeFailed();
            }
        }
    }

    /**
     * 压缩图片
     *
     * @param imagePath 路径
     * @param reqWidth  要求的宽
     * @param reqHeight 要求的高
     * @return Bitmap
     */
    public static Bitmap decodeSampledBitmap(String imagePath,
                                             int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // 计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // The second pass decodes pixels at the chosen sample size; decodeFile returns null if the
        // file cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        return bitmap;
    }

    /**
     * 根据要求的宽高计算压缩比
     *
     * @param options   BitmapFactory.Options
     * @param reqWidth  要求的宽
     * @param reqHeight 要求的高
     * @return int
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        // Doubles the sample size while halving both sides still meets the requirement. For
        // 1600x1200 with 400x400, one step gives 800x600 at size 2; the next halving would make
        // the height 300, below 400, so the result is 2. A side already under twice its
        // requirement leaves the size at 1.
        int inSampleSize = 1;
        while (true) {
            if ((width >> 1) < reqWidth) {
                break;
            }
            if ((height >> 1) < reqHeight) {
                break;
            }
            width >>= 1;
            height >>= 1;
            inSampleSize <<= 1;
        }
        return inSampleSize;
    }
}
