package cj.mobile.b;

import cj.mobile.e.SupplyAdData;

public class SupplyAdHolder extends BaseAdHolder {
    public SupplyAdData adData;

    public SupplyAdHolder() {
        super("sup");
    }
}
