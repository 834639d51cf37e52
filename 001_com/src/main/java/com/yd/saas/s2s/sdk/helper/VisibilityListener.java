package com.yd.saas.s2s.sdk.helper;

public interface VisibilityListener {
    void exposure();
}
