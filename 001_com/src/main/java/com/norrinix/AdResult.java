package com.norrinix;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to one ad request: the loaded ads, or the reason, code and message of the failure.
 */
public class AdResult {
    private final boolean succeed;
    private final List<AdInfo> adInfos;
    private final String reason;
    private final String code;
    private final String message;

    AdResult(boolean succeed, List<AdInfo> adInfos, String reason, String code, String message) {
        this.succeed = succeed;
        this.adInfos = adInfos;
        this.reason = reason;
        this.code = code;
        this.message = message;
    }

    public static AdResult failure(String reason, String code, String message) {
        return new AdResult(false, new ArrayList<AdInfo>(), reason, code, message);
    }

    public boolean isSucceed() {
        return succeed;
    }

    public List<AdInfo> getAdInfos() {
        return adInfos;
    }

    public String getReason() {
        return reason;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return succeed ? "AdResult{succeed, ads=" + adInfos.size() + "}"
                : "AdResult{failed, reason=" + reason + ", code=" + code + ", message=" + message + "}";
    }
}
