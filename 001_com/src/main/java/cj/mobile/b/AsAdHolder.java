package cj.mobile.b;

import com.beizi.fusion.NativeAd;

public class AsAdHolder extends BaseAdHolder {
    public NativeAd nativeAd;

    public AsAdHolder() {
        super("as");
    }
}
