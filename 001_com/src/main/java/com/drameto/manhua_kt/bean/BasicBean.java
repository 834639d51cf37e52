package com.drameto.manhua_kt.bean;

/**
 * Common answer of the Kotlin API calls: code 0 is success, msg says why not.
 */
public class BasicBean {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
