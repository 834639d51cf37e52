package cj.mobile.t;

import cj.mobile.i.AdCache;

/**
 * Counts the reward video load calls of this process.
 */
public class RequestTracker {
    public static int count;

    public void track() {
        count++;
        AdCache.debug("reward", "load-" + count);
    }
}
