package cj.mobile.b;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAd;

public class KsAdHolder extends BaseAdHolder {
    public KsAd ad, drawAd, nativeAd;
    public ViewGroup container;

    public KsAdHolder() {
        super("ks");
    }

    public void init(Context context, String appId) {
        this.context = context;
    }

    public void show(Activity activity) {
        if (ad != null) ad.showRewardVideoAd(activity);
    }

    @Override
    public void destroy() {
        ad = drawAd = nativeAd = null;
    }
}
