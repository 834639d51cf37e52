package com.yd.sdk.common.event;

/**
 * An event of an ad view (e.g. 105 closed by the skip button, 107 countdown tick with the time left,
 * 109 / 110 video material loaded / failed) with its parameters.
 */
public class AdEvent {
    private final int type;
    private final Object[] params;

    public AdEvent(int type, Object... params) {
        this.type = type;
        this.params = params;
    }

    public int getType() {
        return type;
    }

    public Object[] getParams() {
        return params;
    }
}
