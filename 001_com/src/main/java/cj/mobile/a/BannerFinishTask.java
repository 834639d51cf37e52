package cj.mobile.a;

import cj.mobile.CJBanner;

/**
 * Settles a banner load whose waterfall stopped before starting any entry.
 */
public class BannerFinishTask implements Runnable {
    public final CJBanner banner;

    public BannerFinishTask(CJBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.innerListener.onLoad();
    }
}
