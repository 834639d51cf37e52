package com.yd.saas.s2s.sdk.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;

/**
 * Plays the video of an S2S ad, muted and looping.
 */
public class S2SVideoView extends VideoView {
    public S2SVideoView(Context context) {
        super(context);
    }

    public S2SVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideo(AdInfoPoJo ad) {
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0f, 0f);
                mp.setLooping(true);
            }
        });
        setVideoURI(Uri.parse(ad.video_url));
        start();
    }
}
