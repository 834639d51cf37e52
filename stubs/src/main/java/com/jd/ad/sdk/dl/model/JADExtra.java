// Stand-in for the JD ad SDK (JADYun) extra data of a loaded ad (its bid price; none here).
package com.jd.ad.sdk.dl.model;

public class JADExtra {
    public int getPrice() {
        return 0;
    }
}
