package com.zaltelio.core.bean;

import org.json.JSONObject;

/**
 * Reads the settings held in SdkConfig.plusConfig.
 */
public class SdkPlusConfig {

    /** The "interactionType" value, 0 when the config is missing or unreadable. */
    public static int getInteractionType(String plusConfig) {
        try {
            return new JSONObject(plusConfig).optInt("interactionType", 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
