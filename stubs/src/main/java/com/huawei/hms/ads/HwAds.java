// Stand-in for the Huawei Ads SDK (HMS Ads Kit) entry class: init, version and global request options.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    private static RequestOptions requestOptions = new RequestOptions.Builder().build();

    public static void init(Context context) {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public static void setRequestOptions(RequestOptions options) {
        requestOptions = options;
    }
}
