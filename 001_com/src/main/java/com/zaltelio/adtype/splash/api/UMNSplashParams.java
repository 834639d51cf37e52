package com.zaltelio.adtype.splash.api;

import com.zaltelio.core.common.BaseDevConfig;

/**
 * Splash params; network specific extras go into map (e.g. "container", "oppo_splash_bottom_view").
 */
public class UMNSplashParams extends BaseDevConfig {
}
