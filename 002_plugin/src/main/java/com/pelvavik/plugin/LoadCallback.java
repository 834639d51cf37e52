package com.pelvavik.plugin;

import android.media.MediaPlayer;

import java.io.File;

/**
 * 视频文件就绪后在 VideoView 上播放
 */
public class LoadCallback {
    public final VideoView owner;

    public LoadCallback(VideoView owner) {
        this.owner = owner;
    }

    public void onLoaded(File file) {
        owner.handler.removeMessages(1);
        if (file == null || owner.surface == null) {
            return;
        }
        try {
            MediaPlayer player = new MediaPlayer();
            player.setSurface(owner.surface);
            player.setDataSource(file.getPath());
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            owner.player = player;
            player.prepareAsync();
        } catch (Exception ignored) {
        }
    }
}
