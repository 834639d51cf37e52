package cj.mobile.b;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class GdtAdHolder extends BaseAdHolder {
    public UnifiedBannerView bannerView;
    public NativeExpressADView adView;
    public NativeUnifiedADData adData;
    public RewardVideoAD ad;

    public GdtAdHolder() {
        super("gdt");
    }

    public void sendLoss(int winPrice, boolean winnerBidding, String winner) {
        sendLoss(winPrice, winner + (winnerBidding ? "-bidding" : ""));
    }

    @Override
    public void destroy() {
        if (adData != null) adData.destroy();
        if (adView != null) adView.destroy();
        if (bannerView != null) bannerView.destroy();
    }
}
