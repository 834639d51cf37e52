/*
 * Runs an HttpTask on whatever thread executes TaskRunnable and hands the outcome to a
 * ResultCallback. The runnable sleeps for a DelayedTask's delay, sends the task and turns any
 * exception into an error AdHttpResponse. It then calls dispatchResult, which lets a
 * ResponseParser task parse the response into result. That result is delivered on the main thread
 * through ResultDispatcher when the task class carries @MainThread, and directly on the calling
 * thread otherwise. task, callback and result are fields shared on the runner.
 */
package com.pelvavik.plugin;

import android.os.Handler;
import android.os.Looper;

/**
 * @ClassName TaskRunner
 * @Description 任务执行与结果分发
 */
public class TaskRunner {

    /**
     * Bound to the main looper, so posted dispatches run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpTask task;     //任务

    public ResultCallback callback;  //回调

    public Object result = null;     //结果

    public class TaskRunnable implements Runnable {

        public final HttpTask task;

        public TaskRunnable(HttpTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            HttpResponse response;
            try {
                //线程延时执行
                HttpTask task = this.task;

                // A delay of zero or less runs the task at once. If the sleep throws, the error is
                // ignored and the task still runs.
                if (task != null && task instanceof DelayedTask) {
                    try {
                        long delay = ((DelayedTask) task).getDelayMs();
                        if (delay > 0) {
                            Thread.sleep(delay);
                        }
                    } catch (Throwable e) {
                    }
                }
                //执行任务

                response = (HttpResponse) this.task.send();
            } catch (Exception e) {
                //任务失败时以错误结果回传
                try {
                    // A failed send, including one on a null task, becomes an error response, so
                    // the callback still hears about it. The run ends silently only if building
                    // that response fails.
                    response = new AdHttpResponse(AdErrorCode.TASK_TRANSFROM_ERROR_SINGLE.code);
                } catch (Exception e2) {
                    return;
                }
            }

            //结果转换以及推回
            try {
                // Exceptions from parsing or from the callback are caught here, so they never
                // leave the worker thread.
                dispatchResult(TaskRunner.this, response);
            } catch (Exception e) {
            }
        }
    }

    public static void dispatchResult(TaskRunner runner, HttpResponse response) {
        // Nothing is delivered without a callback. Only a ResponseParser task changes result,
        // so otherwise the previous result, initially null, is passed on.
        if (runner.callback != null) {
            try {
                HttpTask task = runner.task;
                // If parsing throws, result keeps its previous value and is still delivered.
                if (task instanceof ResponseParser) {
                    runner.result = ((ResponseParser) task).parseResponse(response);
                }
            } catch (Exception e) {
            }

            //默认都为false，除非必须切到主线程处理
            if (runner.task.getClass().isAnnotationPresent(MainThread.class)) {
                //如果是主线程处理
                runner.mainHandler.post(new ResultDispatcher(runner));
            } else if (runner.callback != null) {
                //不需要在主线程处理时直接回调
                runner.callback.onResult(runner.result);
            }
        }
    }
}
