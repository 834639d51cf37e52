package com.zaltelio.adtype.banner.api;

import com.zaltelio.core.common.BaseDevConfig;

/**
 * Banner params; width and height in dp.
 */
public class UMNBannerParams extends BaseDevConfig {
    public int width;
    public int height;
}
