// Stand-in for the yzq zxing library (com.yzq.zxinglibrary.bean.ZxingConfig): scanner options.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {

    private boolean decodeBarCode = true;

    public boolean isDecodeBarCode() {
        return decodeBarCode;
    }
}
