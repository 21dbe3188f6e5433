/*
 * Carries a result made of an integer code, a text message and one DataBean of wallet details.
 * Every field is public and has a getter and setter that only read or assign it, so both routes
 * give the same value and nothing is checked, copied or converted. Unset fields keep Java
 * defaults: 0 for the ints, 0.0 for balance, and null for each String, the list and data itself,
 * so callers must null-check data before reading its members.
 */
package com.belvenor.boxlib.bean.result;

import java.util.List;

public class ResultWallet {

    public int code;
    public String message;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer ResultWallet instance.
     */
    public static class DataBean {

        /**
         * An int flag rather than a boolean; which values count as bound is decided by the code
         * that reads it.
         */
        public int isBind;
        public double balance;
        public String mobile;
        public String uid;
        public String withdrawDesc;
        public String publicName;
        /**
         * The getter returns the stored list itself, so adding to or clearing the returned list
         * changes this bean.
         */
        public List<String> withdrawItems;

        public String getPublicName() {
            return publicName;
        }

        public void setPublicName(String publicName) {
            this.publicName = publicName;
        }

        public int getIsBind() {
            return isBind;
        }

        public double getBalance() {
            return balance;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUid() {
            return uid;
        }

        public String getWithdrawDesc() {
            return withdrawDesc;
        }

        public List<String> getWithdrawItems() {
            return withdrawItems;
        }

        public void setIsBind(int isBind) {
            this.isBind = isBind;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setWithdrawDesc(String withdrawDesc) {
            this.withdrawDesc = withdrawDesc;
        }

        public void setWithdrawItems(List<String> withdrawItems) {
            this.withdrawItems = withdrawItems;
        }
    }
}
