package video;

/**
 * Playback events of {@link ads.widget.YdVideoView}.
 */
public interface VideoEventListener {
    void onVideoPlay();

    void onVideoPause();

    void onVideoComplete();

    void onVideoEnd();
}
