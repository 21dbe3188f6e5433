// Stand-in for the Kuaishou TurboAgent attribution SDK: the OAID source the app hands in.
package com.kwai.monitor.log;

public interface OAIDProxy {
    String getOAID();
}
