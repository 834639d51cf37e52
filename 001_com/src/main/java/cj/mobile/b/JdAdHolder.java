package cj.mobile.b;

import com.jd.ad.sdk.feed.JADFeed;

public class JdAdHolder extends BaseAdHolder {
    public JADFeed feed;

    public JdAdHolder() {
        super("jd");
    }

    @Override
    public void destroy() {
        if (feed != null) feed.destroy();
    }
}
