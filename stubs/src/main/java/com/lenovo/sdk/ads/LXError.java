// Stand-in for the Lenovo ad SDK: an error with code and message.
package com.lenovo.sdk.ads;

public class LXError {
    /** Code of a request without a slot id. */
    public static final int ERROR_EMPTY_SLOT = 4001;

    private final int errorCode;
    private final String errorMsg;

    public LXError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
