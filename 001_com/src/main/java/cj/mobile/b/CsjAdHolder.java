package cj.mobile.b;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class CsjAdHolder extends BaseAdHolder {
    public TTRewardVideoAd ad;
    public TTNativeExpressAd expressAd;

    public CsjAdHolder() {
        super("csj");
    }

    @Override
    public void destroy() {
        if (expressAd != null) expressAd.destroy();
    }
}
