package com.pelvavik.plugin;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有
 */
public class WeakHolder<T> extends WeakReference<T> {
    public WeakHolder(T referent) {
        super(referent);
    }
}
