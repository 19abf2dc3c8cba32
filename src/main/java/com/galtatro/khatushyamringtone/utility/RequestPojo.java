/*
 * Models the reply to API.setConnectData: a status plus three message fields, msg, msghi and
 * msgen, which Gson fills from keys with the same names.
 */
package com.galtatro.khatushyamringtone.utility;

public class RequestPojo {
    private String status;
    private String msg;
    private String msghi;
    private String msgen;

    public String getStatus() {
        return status;
    }
    public String getMsg() {
        return msg;
    }
    public String getMsghi() {
        return msghi;
    }
    public String getMsgen() {
        return msgen;
    }

}
