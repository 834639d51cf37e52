package cj.mobile.b;

import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;

public class DmAdHolder extends BaseAdHolder {
    public DMTemplateAd ad;

    public DmAdHolder() {
        super("dm");
    }
}
