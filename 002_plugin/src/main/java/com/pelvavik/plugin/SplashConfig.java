package com.pelvavik.plugin;

import android.view.ViewGroup;

/**
 * 开屏广告配置：展示容器
 */
public class SplashConfig {
    public ViewGroup container;

    public SplashConfig(ViewGroup container) {
        this.container = container;
    }
}
