package com.mob.adpush.config;

import com.mob.commons.ADPUSH;
import com.mob.commons.authorize.DeviceAuthorizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State of the push-ad SDK: the worker threads, the device uid and the app-wide close listener.
 */
public final class AdConfig {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    private static volatile AdConfig instance;

    public final String duid;
    public CloseListener closeListener;

    private AdConfig() {
        duid = DeviceAuthorizer.authorize(new ADPUSH());
    }

    public static AdConfig getInstance() {
        if (instance == null) {
            synchronized (AdConfig.class) {
                if (instance == null) {
                    instance = new AdConfig();
                }
            }
        }
        return instance;
    }

    public interface CloseListener {
        void onAdClose();
    }
}
