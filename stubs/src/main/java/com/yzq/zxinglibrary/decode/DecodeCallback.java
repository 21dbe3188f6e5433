// Stand-in for the yzq zxing library (com.yzq.zxinglibrary.decode.DecodeCallback): the outcome of
// decoding a picture.
package com.yzq.zxinglibrary.decode;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecodeSuccess(Result result);

    void onDecodeFailed();
}
