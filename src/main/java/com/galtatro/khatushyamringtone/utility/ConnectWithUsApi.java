/*
 * Holds the status and message that Gson reads from the reply to API.countAction.
 */
package com.galtatro.khatushyamringtone.utility;

public class ConnectWithUsApi {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }
    public String getMsg() {
        return msg;
    }

}
