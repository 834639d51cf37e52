package com.drameto.manhua.protocolbase;

/**
 * Lifecycle events of one protocol run. After a cancel, finish, success or failure the observer is
 * removed from the protocol, so it gets no later events from it.
 */
public interface ProtocolStatusObserver {


    /**
     * 请求开始时执行回调
     */
    void onObserverStart();

    /**
     * 请求被取消时执行回调
     */
    void onObserverCancel();

    /**
     * 请求完成时执行回调（不管请求成功还是请求失败）
     */
    void onObserverFinish();

    /**
     * 请求错误时执行回调
     */
    void onObserverFailure();

    /**
     * 请求成功时执行回调
     */
    void onObserverSuccess();

    /**
     * 请求重试时执行回调
     *
     * @param retryNo
     */
    void onObserverRetry(int retryNo);

    /**
     * 请求过程中得到进度变化时执行回调
     *
     * @param bytesWritten 当前已经写了多少字节
     * @param totalSize    总共需要写多少字节
     */
    void onObserverProgress(long bytesWritten, long totalSize);

}
