package com.drameto.manhua_kt.bean;

/**
 * Answer of the scan-login confirmation: status 200 when the login was confirmed, msg to show.
 */
public class ScanLogin {
    public int status;
    public String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
