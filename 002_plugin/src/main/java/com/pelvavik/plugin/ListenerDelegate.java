/*
 * Wraps a TaskListener so it can be registered as a TaskListenerRegistry callback.
 */
package com.pelvavik.plugin;

public class ListenerDelegate implements TaskListenerRegistry.Callback {

    public final TaskListener delegate;

    public ListenerDelegate(TaskListener delegate) {
        this.delegate = delegate;
    }
}
