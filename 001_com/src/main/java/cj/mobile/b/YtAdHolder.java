package cj.mobile.b;

import j0.b_2;
import j0.d_2;

public class YtAdHolder extends BaseAdHolder {
    public d_2 adLoader;
    public b_2 adObject;

    public YtAdHolder() {
        super("yt");
    }
}
