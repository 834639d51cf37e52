package com.obvenix.adlib.widget;

/**
 * Receives the playback events of a video player.
 */
public interface VideoHost {
    void onVideoPlay(VideoPlaybackCallback player);

    void onVideoPause(VideoPlaybackCallback player);

    void onVideoResume(VideoPlaybackCallback player);

    void onVideoComplete(VideoPlaybackCallback player);

    void onVideoError(VideoPlaybackCallback player);

    /** position and duration in seconds */
    void onVideoProgress(VideoPlaybackCallback player, int position, int duration);
}
