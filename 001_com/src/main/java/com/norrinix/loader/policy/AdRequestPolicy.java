package com.norrinix.loader.policy;

/**
 * What kind of ad a request wants and the app's listener for it. Types: 2 splash, 3 native, 4 banner,
 * 5 rewarded video, 6 several policies (SupperPolicy), 7 template feed, 8 interstitial.
 */
public abstract class AdRequestPolicy {
    private final int type;
    private final String typeName;

    protected AdRequestPolicy(int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    @Override
    public String toString() {
        return typeName + "(" + type + ")";
    }
}
