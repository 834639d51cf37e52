package com.zaltelio.core.bean;

/**
 * The network part of a slot config: which network serves the slot and with which ids.
 */
public class SdkConfig {
    /** Network name; the core picks the adapter package by it (huawei, lenovo, oppo, gromore). */
    public String platform;
    public String appId;
    public String slotId;
    /** 1 marks a bidding slot. */
    public int bidType;
    /** JSON with extra settings, e.g. {"videoMute":0,"interactionType":1}. */
    public String plusConfig;
}
