package com.norrinix.loader.listener;

/**
 * An interstitial whose render success is reported once the ad is both loaded and asked to render.
 */
public abstract class GDTInteractionExpressAdCallBack extends InteractionExpressAdCallBack {
}
