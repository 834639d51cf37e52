package com.obvenix.adlib.widget;

import android.widget.VideoView;

/**
 * A video player whose events a {@link VideoHost} receives.
 */
public interface VideoPlaybackCallback {
    VideoView getVideoView();
}
