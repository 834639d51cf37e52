package com.zaltelio.core.utils.error;

import com.zaltelio.core.common.BaseAdInfo;

/**
 * An error of the core (code, msg) with the network's own code and message, for the ad it concerns.
 */
public class AdError {
    public String code;
    public String msg;
    public String platformCode;
    public String platformMsg;
    public BaseAdInfo adInfo;

    public AdError(String code, String msg) {
        this(code, msg, "", "");
    }

    public AdError(String code, String msg, String platformCode, String platformMsg) {
        this.code = code;
        this.msg = msg;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }

    public AdError withAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", msg=" + msg + ", platformCode=" + platformCode + ", platformMsg=" + platformMsg + "}";
    }
}
