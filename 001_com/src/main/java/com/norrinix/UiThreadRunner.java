package com.norrinix;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the UI thread: at once when called there, otherwise posted to the main looper.
 */
public class UiThreadRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public interface UiTask {
        void run();
    }

    public static void post(final UiTask task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    task.run();
                }
            });
        }
    }
}
