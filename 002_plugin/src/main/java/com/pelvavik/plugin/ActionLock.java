package com.pelvavik.plugin;

/**
 * 点击处理共用的锁
 */
public final class ActionLock {
    private static final ActionLock INSTANCE = new ActionLock();

    public static ActionLock getInstance() {
        return INSTANCE;
    }
}
