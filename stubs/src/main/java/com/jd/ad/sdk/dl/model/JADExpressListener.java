// Stand-in for the JD ad SDK (JADYun) events shared by its template-rendered (express) ads.
package com.jd.ad.sdk.dl.model;

import android.view.View;

public interface JADExpressListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String error);

    void onRenderSuccess(View view);

    void onRenderFailure(int code, String error);

    void onExposure();

    void onClick();

    void onClose();
}
