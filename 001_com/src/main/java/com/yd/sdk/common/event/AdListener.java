package com.yd.sdk.common.event;

public interface AdListener {
    void onAdEvent(AdEvent event);
}
