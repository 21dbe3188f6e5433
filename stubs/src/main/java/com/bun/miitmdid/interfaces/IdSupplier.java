// Stand-in for the MSA (MIIT) OAID SDK: the ids it found.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
