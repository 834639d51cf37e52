package cj.mobile.t;

public class ExecutorTask implements Runnable {
    public final RequestTracker tracker;

    public ExecutorTask(RequestTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.track();
    }
}
