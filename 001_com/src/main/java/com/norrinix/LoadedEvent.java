package com.norrinix;

/**
 * An ad finished loading or rendering, started at startTime; a failure carries its message and code.
 */
public class LoadedEvent extends AdEvent {
    public final long startTime;
    public long costTime;
    public String failMessage;
    public String failCode;

    public LoadedEvent(long startTime, AdInfo adInfo) {
        this.startTime = startTime;
        this.adInfo = adInfo;
    }

    @Override
    public void prepare() {
        super.prepare();
        costTime = time - startTime;
    }

    public void setFailure(String message, String code) {
        this.failMessage = message;
        this.failCode = code;
    }

    public void setFailReason(String message, String code) {
        setFailure(message, code);
    }
}
