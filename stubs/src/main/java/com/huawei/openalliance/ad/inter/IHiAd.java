// Stand-in for the Huawei Ads SDK (HMS Ads Kit) global settings interface.
package com.huawei.openalliance.ad.inter;

public interface IHiAd {
    void enableUserInfo(boolean enable);

    void initLog(boolean enable, int level);
}
