// Stand-in for the JD ad SDK (JADYun) template feed listener.
package com.jd.ad.sdk.feed;

import com.jd.ad.sdk.dl.model.JADExpressListener;

public interface JADFeedListener extends JADExpressListener {
}
