package com.pelvavik.plugin;

/**
 * 在主线程回调任务结果
 */
public class ResultDispatcher implements Runnable {
    public final TaskRunner runner;

    public ResultDispatcher(TaskRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        if (runner.callback != null) {
            runner.callback.onResult(runner.result);
        }
    }
}
