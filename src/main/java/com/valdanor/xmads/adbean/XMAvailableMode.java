package com.valdanor.xmads.adbean;

/** Which networks the app lets the aggregator use. */
public class XMAvailableMode {
    public final boolean ks;
    public final boolean csj;
    public final boolean gdt;
    public final boolean fs;

    public XMAvailableMode(boolean ks, boolean csj, boolean gdt, boolean fs) {
        this.ks = ks;
        this.csj = csj;
        this.gdt = gdt;
        this.fs = fs;
    }
}
