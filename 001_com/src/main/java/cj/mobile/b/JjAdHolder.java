package cj.mobile.b;

import com.jajepay.open.IncentiveAd;

public class JjAdHolder extends BaseAdHolder {
    public IncentiveAd ad;

    public JjAdHolder() {
        super("jj");
    }
}
