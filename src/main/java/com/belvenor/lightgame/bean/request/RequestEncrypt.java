/*
 * Pairs a session id with a data string; the constructor sets both, and each can be replaced later
 * through its setter.
 */
package com.belvenor.lightgame.bean.request;

public class RequestEncrypt {

    private String session_id;
    private String data;

    public RequestEncrypt(String session_id, String data) {
        this.session_id = session_id;
        this.data = data;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
