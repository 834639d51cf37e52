package com.pelvavik.plugin;

/**
 * 可关闭上报
 */
public interface SkipReportable {
    void setSkipReport(boolean skipReport);
}
