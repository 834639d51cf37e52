package com.pelvavik.plugin;

/**
 * 广告加载状态
 */
public abstract class AdUnit {
    public enum LoadState {
        IDLE, LOADING, SUCCESS, FAILED, FINISHED
    }

    public volatile LoadState state = LoadState.IDLE;

    /**
     * A failed, shown or destroyed ad is finished.
     */
    public boolean isFinished() {
        return state == LoadState.FAILED || state == LoadState.FINISHED;
    }
}
