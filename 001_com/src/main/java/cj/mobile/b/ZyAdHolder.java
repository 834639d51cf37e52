package cj.mobile.b;

import com.octopus.ad.RewardVideoAd;

public class ZyAdHolder extends BaseAdHolder {
    public RewardVideoAd ad;

    public ZyAdHolder() {
        super("zy");
    }
}
