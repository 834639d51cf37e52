package cj.mobile.b;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;
import com.anythink.rewardvideo.api.ATRewardVideoAd;

public class TkAdHolder extends BaseAdHolder {
    public ATBannerView bannerView;
    public ATNative atNative;
    public ATRewardVideoAd ad;

    public TkAdHolder() {
        super("tk");
    }

    @Override
    public void destroy() {
        if (bannerView != null) bannerView.destroy();
    }
}
