/*
 * Holds two weak references as a RefPair, so it does not keep either referent from being
 * collected.
 */
package com.pelvavik.plugin;

import java.lang.ref.WeakReference;

/**
 * 弱引用对
 */
public class WeakRefPair implements RefPair {
    public final WeakReference primaryRef, secondaryRef;

    public WeakRefPair(WeakReference primaryRef, WeakReference secondaryRef) {
        this.primaryRef = primaryRef;
        this.secondaryRef = secondaryRef;
    }
}
