/*
 * Request body holding a user id string and an amount as a double, both set by the only
 * constructor.
 */
package com.belvenor.boxlib.bean.request;

public class RequestWithdraw {
    public String uid;
    public double amount;

    public RequestWithdraw(String uid, double amount) {
        this.uid = uid;
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public String getUid() {
        return uid;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
