// Stand-in for the AnyThink (TopOn) ad SDK: the load error. The stand-in never fails a load.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The full error text. */
    public String e() {
        return "code:" + code + ", desc:" + desc;
    }

    public void printStackTrace() {
        new Exception(e()).printStackTrace();
    }
}
