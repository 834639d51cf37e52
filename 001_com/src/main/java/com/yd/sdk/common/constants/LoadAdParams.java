package com.yd.sdk.common.constants;

/**
 * Request parameters of an ad load, handed to {@link ads.nativ.NativeExpressAdView#setAdParams}.
 */
public class LoadAdParams {
}
