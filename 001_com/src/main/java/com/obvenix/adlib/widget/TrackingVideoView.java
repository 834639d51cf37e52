package com.obvenix.adlib.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

/**
 * A VideoView that reports play, pause, resume, progress (each second), completion and errors to
 * its {@link VideoHost}, naming its owner player as the source.
 */
class TrackingVideoView extends VideoView {
    private final VideoPlaybackCallback owner;
    private VideoHost host;
    private boolean paused;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (host != null && isPlaying()) {
                host.onVideoProgress(owner, getCurrentPosition() / 1000, getDuration() / 1000);
            }
            handler.postDelayed(this, 1000);
        }
    };

    TrackingVideoView(Context context, VideoPlaybackCallback owner) {
        super(context);
        this.owner = owner;
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progress);
                if (host != null) {
                    host.onVideoComplete(TrackingVideoView.this.owner);
                }
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progress);
                if (host != null) {
                    host.onVideoError(TrackingVideoView.this.owner);
                }
                return true;
            }
        });
    }

    void setCallback(VideoHost host) {
        this.host = host;
    }

    @Override
    public void start() {
        super.start();
        if (host != null) {
            if (paused) {
                host.onVideoResume(owner);
            } else {
                host.onVideoPlay(owner);
            }
        }
        paused = false;
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    @Override
    public void pause() {
        super.pause();
        paused = true;
        handler.removeCallbacks(progress);
        if (host != null) {
            host.onVideoPause(owner);
        }
    }

    @Override
    public void stopPlayback() {
        handler.removeCallbacks(progress);
        super.stopPlayback();
    }
}
