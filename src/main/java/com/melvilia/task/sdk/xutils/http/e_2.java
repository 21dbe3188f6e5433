package com.melvilia.task.sdk.xutils.http;

/** Parameters of one request; n() is its URI. */
public class e_2 {
    private final String uri;

    public e_2(String uri) {
        this.uri = uri;
    }

    public String n() {
        return uri;
    }
}
