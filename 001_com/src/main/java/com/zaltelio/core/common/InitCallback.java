package com.zaltelio.core.common;

/**
 * Result of a network SDK init.
 */
public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);
}
