/*
 * Error value carrying a numeric code, a message and a separate error type that defaults to 0.
 * getMsg turns a null or empty message into an empty string, so callers can use it without a null
 * check.
 */
package com.yd.saas.s2s.sdk.helper;

import android.text.TextUtils;

public class S2SYdError {
    private int code;
    private int errorType;
    private String message;

    /**
     * Leaves code and errorType at 0.
     */
    public S2SYdError(String msg) {
        this.message = msg;
    }

    public S2SYdError(int code, String msg) {
        this.code = code;
        this.message = msg;

    }

    public int getCode() {
        return this.code;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int ydErrorType) {
        this.errorType = ydErrorType;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return TextUtils.isEmpty(this.message) ? "" : this.message;
    }

    public void setMsg(String msg) {
        this.message = msg;
    }

    @Override
    public String toString() {
        // Prints the raw message field, so a null message shows as "null" here, unlike getMsg.
        return "{code=" + this.code + ", message='" + this.message + "', errorType=" + this.errorType + '}';
    }
}
