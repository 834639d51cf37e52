package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * 视频广告视图：画面可用后下载视频并播放，超时未加载完时停止
 */
public class VideoView extends FrameLayout {
    public final Context context;
    public final String videoUrl;
    public final TextureView textureView;
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public MediaPlayer player;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {// 加载超时
                release();
            }
        }
    };

    public VideoView(Context context, String videoUrl) {
        super(context);
        this.context = context;
        this.videoUrl = videoUrl;
        this.textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new SurfaceCallback(this));
        addView(textureView);
    }

    public void release() {
        handler.removeMessages(1);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
