package com.zaltelio.adtype.paster.custom;

import android.os.Handler;
import android.os.Looper;

import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;

/**
 * A paster ad: a native video ad the host plays before its content, with progress reports.
 */
public abstract class UMNCustomPasterAd extends UMNCustomNativeAd {
    private static final long PROGRESS_INTERVAL = 500;

    /** Video length and position in ms. */
    public int mDuration;
    public int mPosition;

    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            int position = getVideoCurrentPosition();
            if (nativeEventListener != null) {
                nativeEventListener.onVideoProgress(position, mDuration);
            }
            progressHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public int getVideoCurrentPosition() {
        return mPosition;
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    protected void startUpdateProgress() {
        progressHandler.removeCallbacks(progressTask);
        progressHandler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    protected void cancleGetVideoProgress() {
        progressHandler.removeCallbacks(progressTask);
    }

    protected void notifyVideoStart() {
        if (nativeEventListener != null) nativeEventListener.onVideoStart();
    }

    protected void notifyVideoPause() {
        if (nativeEventListener != null) nativeEventListener.onVideoPause();
    }

    protected void notifyVideoResume() {
        if (nativeEventListener != null) nativeEventListener.onVideoResume();
    }

    protected void notifyVideoCompleted() {
        if (nativeEventListener != null) nativeEventListener.onVideoEnd();
    }

    protected void notifyVideoError() {
        if (nativeEventListener != null) nativeEventListener.onVideoError();
    }
}
