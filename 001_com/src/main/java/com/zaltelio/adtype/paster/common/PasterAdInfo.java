package com.zaltelio.adtype.paster.common;

import com.zaltelio.adtype.nativead.common.NativeAdInfo;

/**
 * Result of a paster load.
 */
public class PasterAdInfo extends NativeAdInfo {
}
