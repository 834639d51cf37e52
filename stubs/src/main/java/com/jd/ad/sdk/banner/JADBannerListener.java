// Stand-in for the JD ad SDK (JADYun) banner listener.
package com.jd.ad.sdk.banner;

import com.jd.ad.sdk.dl.model.JADExpressListener;

public interface JADBannerListener extends JADExpressListener {
}
