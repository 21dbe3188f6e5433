// Stand-in for the txt reader library (com.bifan.txtreaderlib.bean.TxtMsg): why loading failed.
package com.bifan.txtreaderlib.bean;

public class TxtMsg {

    private final String message;

    public TxtMsg(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
