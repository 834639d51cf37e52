package cj.mobile.b;

import cn.jy.ad.sdk.jyapi.AdNative;
import cn.jy.ad.sdk.jyapi.JyAd;

public class JyAdHolder extends BaseAdHolder {
    public AdNative adNative;
    public JyAd bannerAd, expressAd, rewardVideo;

    public JyAdHolder() {
        super("jy");
    }
}
