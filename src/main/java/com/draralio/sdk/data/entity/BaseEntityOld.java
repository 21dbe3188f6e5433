package com.draralio.sdk.data.entity;

/** Answer of the comment host: {retcode, retinfo, data}; retcode 200 is success. */
public class BaseEntityOld {
    private int retcode;
    private String retinfo;

    public int getRetcode() { return retcode; }
    public boolean isOk() { return retcode == 200; }
}
