package com.pelvavik.plugin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public final class ThreadPools {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
