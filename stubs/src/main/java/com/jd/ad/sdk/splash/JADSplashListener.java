// Stand-in for the JD ad SDK (JADYun) splash listener.
package com.jd.ad.sdk.splash;

import com.jd.ad.sdk.dl.model.JADExpressListener;

public interface JADSplashListener extends JADExpressListener {
}
