package com.norrinix;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers the ad events the wrappers post (loaded, impression, show, click, dislike) to the
 * registered listeners, on the poster's thread.
 */
public class AdEventBus {
    private static final AdEventBus INSTANCE = new AdEventBus();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onEvent(Context context, AdEvent event);
    }

    public static AdEventBus getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        listeners.add(listener);
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void post(Context context, AdEvent event) {
        if (event.time == 0) {
            event.prepare();
        }
        for (Listener listener : listeners) {
            listener.onEvent(context, event);
        }
    }
}
