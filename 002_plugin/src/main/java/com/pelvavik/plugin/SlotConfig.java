package com.pelvavik.plugin;

/**
 * 广告位
 */
public class SlotConfig {
    public String slotId;

    public SlotConfig(String slotId) {
        this.slotId = slotId;
    }
}
