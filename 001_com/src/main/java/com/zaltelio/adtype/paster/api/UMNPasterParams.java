package com.zaltelio.adtype.paster.api;

import com.zaltelio.core.common.BaseDevConfig;

/**
 * Paster (pre-roll) params: how many ads to fetch.
 */
public class UMNPasterParams extends BaseDevConfig {
    public int adCount = 1;
}
