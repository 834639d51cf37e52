package com.zaltelio.adtype.splash.common;

import com.zaltelio.core.common.BaseAdInfo;

/**
 * Info of a loaded splash ad.
 */
public class a extends BaseAdInfo {
}
