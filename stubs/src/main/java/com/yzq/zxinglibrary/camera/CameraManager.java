// Stand-in for the yzq zxing library (com.yzq.zxinglibrary.camera.CameraManager): turns a preview
// frame into a zxing luminance source. There is no camera here; the whole frame is read.
package com.yzq.zxinglibrary.camera;

import com.google.zxing.PlanarYUVLuminanceSource;

public class CameraManager {

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
