/*
 * Connects a VideoView to its TextureView: the first available texture is kept and a Surface is
 * built from it, and later textures are swapped back to the kept one. Each time a texture becomes
 * available, it sends a delayed timeout message and starts a background load of the video file.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

public class SurfaceCallback implements TextureView.SurfaceTextureListener {
    public final VideoView owner;

    public SurfaceCallback(VideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (owner.surface == null) {
            owner.surface = new Surface(surfaceTexture);
        }
        if (owner.surfaceTexture == null) {
            owner.surfaceTexture = surfaceTexture;
        } else {
            owner.textureView.setSurfaceTexture(owner.surfaceTexture);
        }
        // 开始加载视频，并发送超时消息
        try {
            owner.handler.sendEmptyMessageDelayed(1, 25000L);
            Context context = owner.context;
            String videoUrl = owner.videoUrl;
            LoadCallback callback = new LoadCallback(owner);
            // Runs on a shared executor; LoadCallback receives the result for the owner.
            new FileLoadTask().executeOnExecutor(ThreadPools.executor, context, 1, videoUrl, callback, 3000);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false while the owner keeps a texture tells TextureView not to release it, so
        // it can be reattached later.
        return owner.surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        owner.surfaceTexture = surfaceTexture;
    }
}
