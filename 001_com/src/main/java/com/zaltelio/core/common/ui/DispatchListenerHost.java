package com.zaltelio.core.common.ui;

import com.zaltelio.core.common.Listener.DispatchListener;

/**
 * A layout that offers its touch events to a DispatchListener.
 */
public interface DispatchListenerHost {
    void setDispatchListener(DispatchListener dispatchListener);
}
