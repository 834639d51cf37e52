// Stand-in for the Hailiang ad SDK (com.hailiang.advlib): the SDK entry.
package com.hailiang.advlib.api;

import com.hailiang.advlib.core.IMultiAdRequest;

public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public IMultiAdRequest createAdRequest() {
        return new IMultiAdRequest();
    }
}
