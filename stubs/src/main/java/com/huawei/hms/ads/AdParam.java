// Stand-in for the Huawei Ads SDK (HMS Ads Kit) request parameters.
package com.huawei.hms.ads;

public class AdParam {
    /** Error code a load reports for an empty ad id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
