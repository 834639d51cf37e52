// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): how a load is meant to be used.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD, LOAD
}
