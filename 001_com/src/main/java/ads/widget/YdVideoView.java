/*
 * Plays an ad's video inside a full-size TextureView, from a cached local file or after a
 * download, and reports playback milestones to tracking URLs, an AdListener and a
 * VideoEventListener. playAdConfig hands a file URI to prepareVideo, which builds a MediaPlayer
 * and prepares it asynchronously. onPrepared then either starts splash configs at once or begins a
 * visibility poll. In that poll, checkVisibility posts a message to the main-thread handler 200 ms
 * later, and messageCallback resumes, ends or pauses playback and then polls again. The boolean
 * flags (released, prepared, playing, paused, completed, ended, finishEventReported) are shared by
 * all these callbacks, and releasePlayer resets several of them. The music stream is muted when a
 * player is created and unmuted when it is released.
 */
package ads.widget;

import ads.data.BaseAdConfig;
import ads.data.SplashAdConfig;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.yd.sdk.common.event.AdEvent;
import com.yd.sdk.common.event.AdListener;

import video.VideoEventListener;

import java.io.File;

import unnamed.DownloadCallback;
import unnamed.DownloadTask;
import unnamed.VideoCache;
import unnamed.AdReporter;
import unnamed.TaskExecutors;
import unnamed.ReportContext;
import unnamed.StringBuilderFactory;
import unnamed.ReportApi;

public class YdVideoView extends FrameLayout implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnPreparedListener {

    public static final int PLACEHOLDER_INDEX = 0;
    private static final String TAG = "YdVideoView";

    private static final int CHECK_DELAY = 200; // 检查View矩阵范围变化的延时
    /**
     * Handler message codes. CHECK_VISIBILITY_HALF has no action of its own, so its only effect is
     * the re-check that handleMessage runs after every message.
     */
    private static final int CHECK_VISIBILITY_HALF = 1;
    private static final int RESUME_HALF = 3;
    private static final int END_HALF = 4;
    private static final int PAUSE_HALF = 5;

    /**
     * Created in initView and added as the only child, sized to match this view.
     */
    public TextureView textureView;
    public MediaPlayer mediaPlayer;

    public BaseAdConfig adConfig;
    public VideoEventListener videoListener; // 视频播放的回调接口

    public boolean released; // mediaplayer是否被释放
    public boolean prepared; // player是否初始化完成
    public boolean completed;// 播放是否完成

    public boolean playing; // 是否在播放，用于以此播放控制
    /**
     * Set by pausing and by ending, and cleared when playback resumes. resumePlayback(false) does
     * nothing unless this is true.
     */
    public boolean paused;

    public boolean ended; // 是否结束

    public boolean finishEventReported; // 是否已经上报视频结束事件

    /**
     * videoWidth and videoHeight stay zero until onVideoSizeChanged, so applyVideoTransform
     * returns early before that. pausePosition is in milliseconds and is read by
     * resumePlayback(false).
     */
    public int videoWidth, videoHeight, pausePosition;

    /**
     * When true, window visibility changes still update windowVisible but neither pause nor resume
     * playback.
     */
    public boolean ignoreVisibility;


    /**
     * Wraps the TextureView's SurfaceTexture. Whichever of prepareVideo or the texture callbacks
     * runs first creates it, and it is released and nulled when the texture is destroyed.
     */
    public Surface surface;

    /**
     * Bound to the main looper, so the visibility, pause and end messages run on the UI thread.
     */
    public Handler handler;

    public boolean windowVisible = true;

    /**
     * Shared by notifyAdFailed (event 110) and applyVideoTransform (event 109), so only the first
     * of the two events is ever sent.
     */
    public boolean adEventSent; //是否已上报素材加载结果事件

    public AdListener adListener;

    public boolean wasDetached; // 是否被移除过, 只是未被销毁

    /**
     * Returns true only when the config is already playing or a cached file was prepared
     * synchronously. The download path returns false even though playback may start later through
     * the callback.
     */
    public boolean playAdConfig(BaseAdConfig bc) {
        if (bc == null || bc.getVideo() == null || TextUtils.isEmpty(bc.getVideo().videoUrl)) {
            notifyAdFailed();
            return false;
        }
        // An active playback wins even when bc is a different config, and the new config is
        // ignored.
        if (playing) return true;
        // Releasing before switching keeps the old player's callbacks from acting on the new
        // config.
        if (bc != adConfig) releasePlayer();
        adConfig = bc;
        Log.d(TAG, "playSplashVideo init data");
        String cachedPath = VideoCache.getCachePath(getContext(), bc.getVideo().videoUrl);
        File cachedFile = new File(cachedPath);
        if (cachedFile.exists()) {
            boolean started = prepareVideo(StringBuilderFactory.create("file://").append(cachedFile.getAbsolutePath()).toString());
            if (!started) {
                notifyAdFailed();
            }
            return started;
        }
        // A null or empty path, or a failed prepare, ends in the single failure event.
        final DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onDownloaded(String path) {
                if (!TextUtils.isEmpty(path)) {
                    String videoPath = "file://" + path;
                    if (prepareVideo(videoPath)) {
                        return;
                    }
                }
                notifyAdFailed();
            }


            @Override
            public void cancel() {

            }
        };
        // The cache file is checked again here. If it exists the callback runs synchronously;
        // otherwise DownloadTask gets url and cachePath on the shared executor and reports through
        // the callback.
        String url = bc.getVideo().videoUrl;
        if(TextUtils.isEmpty(url)){
            callback.onDownloaded(null);
        }else {
            String cachePath = VideoCache.getCachePath(getContext(), url);
            File file = new File(cachePath);
            if (file.exists()){
                callback.onDownloaded(cachePath);
            }else {
                new DownloadTask(url, callback).executeOnExecutor(TaskExecutors.getInstance().executor, new String[]{url, cachePath});
            }
        }
        return false;
    }

    public YdVideoView(Context context) {
        this(context, null);
    }

    /**
     * Every constructor ends in initView, so the handler and TextureView exist before any other
     * method runs.
     */
    public YdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YdVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public YdVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    /**
     * prepareVideo can attach a surface only if the texture already exists. The listener below
     * covers the other order by attaching the surface once the texture becomes available.
     */
    public final void initView() {
        handler = new Handler(Looper.getMainLooper(), messageCallback);
        textureView = new TextureView(getContext());
        textureView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(textureView);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                MediaPlayer mediaPlayer = YdVideoView.this.mediaPlayer;
                if (mediaPlayer != null) {
                    // An existing wrapper is reused instead of wrapping the same texture twice.
                    if (YdVideoView.this.surface == null) {
                        YdVideoView.this.surface = new Surface(surface);
                    }
                    mediaPlayer.setSurface(YdVideoView.this.surface);
                }
                Log.d(TAG, "onSurfaceTextureAvailable");
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The wrapper is released and nulled so the next available texture gets a fresh
                // Surface.
                if (YdVideoView.this.surface != null) {
                    YdVideoView.this.surface.release();
                    YdVideoView.this.surface = null;
                }
                return false;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                // Re-fits using the last known video size. Before the video size arrives, both
                // values are zero and nothing happens.
                applyVideoTransform(videoWidth, videoHeight, width, height);
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                // Runs on every frame update and re-attaches the surface while the player is live,
                // recreating the wrapper if the texture was destroyed and restored.
                MediaPlayer mediaPlayer = YdVideoView.this.mediaPlayer;
                if (mediaPlayer != null && !released) {
                    if (YdVideoView.this.surface == null) {
                        YdVideoView.this.surface = new Surface(surface);
                    }
                    mediaPlayer.setSurface(YdVideoView.this.surface);
                }
            }
        });
    }

    /**
     * Takes one of two paths. When there is no player or it was released, it builds one and ends
     * with prepareAsync, whose result arrives in onPrepared or onError. Otherwise the live player
     * is rewound, and on seek completion it restarts (splash) or re-polls visibility. Any
     * exception returns false after one failure event.
     */
    public final boolean prepareVideo(String path) {
        boolean created = false;
        try {
            if (mediaPlayer == null || released) {
                mediaPlayer = new MediaPlayer();
                created = true;
                released = false;
                // Mutes the device music stream before the source is set. releasePlayer undoes
                // this.
                muteAudio();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(getContext(), Uri.parse(path));
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface
                // later.
                if (textureView.isAvailable()) {
                    if (surface == null) {
                        surface = new Surface(textureView.getSurfaceTexture());
                    }
                    mediaPlayer.setSurface(surface);
                }

                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.prepareAsync();
            } else {
                // A live player is rewound to zero rather than rebuilt.
                mediaPlayer.seekTo(0);
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (adConfig instanceof SplashAdConfig) {
                            resumePlayback(true);
                        } else {
                            checkVisibility();
                        }
                    }
                });
            }
        } catch (IllegalStateException e) {
            // Only a player created in this call is released, so a player that existed before is
            // left intact.
            if (created) releasePlayer();
            notifyAdFailed();
            return false;
        } catch (Exception e) {
            if (created) releasePlayer();
            notifyAdFailed();
            e.printStackTrace();
            return false;
        }
        // Per-run flags are reset only on success. prepared and playing are left for onPrepared
        // and resumePlayback.
        released = false;
        completed = false;
        finishEventReported = false;
        paused = false;
        return true;
    }

    /**
     * Sends event 110 at most once, and never after event 109 has gone out, because both share
     * adEventSent.
     */
    public final void notifyAdFailed() {
        if (!adEventSent && adListener != null) {
            adEventSent = true;
            adListener.onAdEvent(new AdEvent(110));
        }
    }

    /**
     * VISIBLE resumes only a paused video. GONE schedules a pause 200 ms later. INVISIBLE only
     * clears windowVisible, which blocks later resumes without pausing.
     */
    @Override
    public void dispatchWindowVisibilityChanged(int visibility) {
        super.dispatchWindowVisibilityChanged(visibility);
        windowVisible = visibility == View.VISIBLE;
        if (ignoreVisibility) return;
        if (windowVisible) {
            resumePlayback(false);
        } else if (visibility == View.GONE) {
            Log.d(TAG, "dispatchWindowVisibilityChanged GONE");
            Message message = Message.obtain();
            message.what = PAUSE_HALF;
            handler.sendMessageDelayed(message, CHECK_DELAY);
        }
    }

    /**
     * start=true restarts from zero and reports play URLs and onVideoPlay. start=false continues
     * from pausePosition and only when paused. Example: after END_HALF sets ended=true and
     * playing=false, the next RESUME_HALF passes the (ended || !completed) test and replays from
     * 0.
     */
    public void resumePlayback(final boolean start) {
        if (!paused && !start) return;
        if (windowVisible && !playing && !released && (ended || !completed) && prepared) {
            try {
                if (mediaPlayer != null) {
                    // Set before the seek, so the RESUME_HALF messages that follow every 200 ms
                    // fail the !playing test instead of seeking again.
                    playing = true;
                    Log.d(TAG, "resume, start:" + start);
                    if (start) {
                        finishEventReported = false;
                        ended = false;
                        completed = false;
                        mediaPlayer.seekTo(0);
                    } else {
                        mediaPlayer.seekTo(pausePosition);
                    }
                    // Playback actually starts only after the seek completes. Each call replaces
                    // the previous seek listener.
                    mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mp) {
                            mp.start();
                            // Play tracking URLs and onVideoPlay fire only for a fresh start,
                            // never for a resume.
                            if (start) {
                                Log.d(TAG, "onVideoPlay");
                                if (adConfig != null && adConfig.isValid()) {
                                    for (String url : adConfig.getPlayMUrls()) {
                                        ReportApi.ReportRequest request = new ReportApi.ReportRequest();
                                        request.url = url;
                                        AdReporter.report(ReportContext.context, request);
                                    }
                                }
                                Log.d(TAG, "reportVideoStartEvent");
                                if (YdVideoView.this.videoListener != null) {
                                    YdVideoView.this.videoListener.onVideoPlay();
                                }
                            }
                        }
                    });
                    // Cleared immediately, before the seek finishes, so a second resume request
                    // returns at the first check.
                    paused = false;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The player is always released, and the end reported only while the view itself is VISIBLE. Removing
     * all messages stops the repeating visibility checks.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e(TAG, "onDetachedFromWindow");
        wasDetached = true;
        if (!released && mediaPlayer != null) {
            releasePlayer();
            // completed is still unchanged after releasePlayer, so a fully played video reports
            // nothing more here.
            if (getVisibility() == VISIBLE) {
                notifyVideoEnd();
            }
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed every queued message, which stopped the poll, so it is restarted only
        // after a re-attach. On the first attach, onPrepared starts it.
        if (wasDetached) {
            checkVisibility();
        }
        wasDetached = false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Only logs. Buffering progress does not affect playback state.
        if (percent == 0) {
            Log.d(TAG, "onBufferingUpdate");
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        completed = true;
        playing = false;
        reportPlayEnd();

        if (videoListener != null) {
            this.videoListener.onVideoComplete();
        }

        Log.d(TAG, "onCompletion");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The player is dropped rather than reset, so a retry needs prepareVideo to build a new
        // one.
        releasePlayer();
        Log.d(TAG, "onError");
        notifyAdFailed();
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        int viewWidth = textureView.getMeasuredWidth();
        int viewHeight = textureView.getMeasuredHeight();
        Log.d(TAG, "viewWidth:" + viewWidth + "viewHeight:" + viewHeight);

        applyVideoTransform(videoWidth, videoHeight, viewWidth, viewHeight);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(TAG, "onPrepared");
        prepared = true;
        if (adConfig instanceof SplashAdConfig) {
            resumePlayback(true);
        } else {
            checkVisibility();
        }
    }

    /**
     * Every message ends in checkVisibility, so one call keeps a 200 ms loop going until detach
     * removes the messages. Splash or null configs make checkVisibility return early, which stops
     * the loop.
     */
    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_VISIBILITY_HALF:
                    break;
                case RESUME_HALF:
                    resumePlayback(true);
                    break;
                case END_HALF:
                    // Pauses without saving pausePosition and marks the run ended. The
                    // partial-view end is reported once, and the next resume therefore restarts
                    // from zero.
                    if (!released && !ended && prepared && playing) {
                        try {
                            if (mediaPlayer != null) {
                                Log.d(TAG, "endVideo");
                                mediaPlayer.pause();
                                ended = true;
                                paused = true;
                                playing = false;
                                notifyVideoEnd();

                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    } else if (completed) {
                        ended = true;
                    }
                    break;
                case PAUSE_HALF:
                    // Saves the position for resumePlayback(false), then notifies the listener and
                    // the pause tracking URLs.
                    if (!completed && !released && playing && prepared) {
                        try {
                            if (mediaPlayer != null) {
                                Log.d(TAG, "pauseVideo");
                                mediaPlayer.pause();
                                pausePosition = mediaPlayer.getCurrentPosition();
                                paused = true;
                                playing = false;
                                if (videoListener != null) {
                                    videoListener.onVideoPause();
                                }
                                if (adConfig != null && adConfig.isValid()) {
                                    for (String url : adConfig.getPlayPauseMUrls()) {
                                        ReportApi.ReportRequest request = new ReportApi.ReportRequest();
                                        request.url = url;
                                        AdReporter.report(ReportContext.context, request);
                                    }
                                }
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            checkVisibility();
            return false;
        }
    };

    /**
     * Only height counts. The visible percentage is rounded up: 199 of 400 px gives 49.75, which
     * becomes 50 and posts RESUME_HALF; 150 of 400 gives 37.5, which becomes 38 and posts
     * END_HALF. An off-window or unmeasured view posts CHECK_VISIBILITY_HALF, which only polls
     * again.
     */
    public final void checkVisibility() {

        if (adConfig == null || adConfig instanceof SplashAdConfig) return;

        Rect r = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible in the window.
        boolean isInWindow = getGlobalVisibleRect(r);
        double viewVisibleArea = 0;
        if (isInWindow) { // 矩阵出现在window里
            viewVisibleArea = r.height();
        }
        double heightTotal = getMeasuredHeight();

        if (heightTotal != 0 && viewVisibleArea != 0) {
            double factor = 0.0;
            if (heightTotal != 0) {
                factor = Math.ceil(viewVisibleArea / heightTotal * 100);
            }

            Message message = Message.obtain();
            message.what = factor >= 50 ? RESUME_HALF : END_HALF;
            handler.sendMessageDelayed(message, CHECK_DELAY);

        } else {
            Message message = Message.obtain();
            message.what = CHECK_VISIBILITY_HALF;
            handler.sendMessageDelayed(message, CHECK_DELAY);
        }
    }

    /**
     * TextureView stretches the frame to the view, so this scales one axis back to the video's
     * aspect, filling the view and cropping the overflow. Example: a 1920x1080 video (ratio 1.778)
     * in a 1080x1080 view (ratio 1.0) gives sx=1.778 and sy=1, so the sides are cut off.
     */
    public final void applyVideoTransform(int videoW, int videoH, int viewW, int viewH) {
        if (videoW == 0 || videoH == 0 || viewH == 0 || viewW == 0) {
            return;
        }

        // Event 109 is sent the first time the sizes are all known, and it also blocks any later
        // failure event 110.
        if (!adEventSent && adListener != null) {
            adEventSent = true;
            adListener.onAdEvent(new AdEvent(109));
        }
        // scale
        float sx, sy;
        float videoRatio = 1f * videoW / videoH;
        float viewRatio = 1f * viewW / viewH;
        if (viewRatio > videoRatio) {
            sx = 1f;
            sy = viewRatio / videoRatio;
        } else {
            sx = videoRatio / viewRatio;
            sy = 1f;
        }
        // Pivoting at the centre makes the crop symmetric on both sides.
        int px = viewW / 2;
        int py = viewH / 2;
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy, px, py);

        textureView.setTransform(matrix);
    }


    /**
     * The guard makes repeated calls harmless. Nulling mediaPlayer and setting released make
     * prepareVideo build a new player. completed, ended and paused are left as they are.
     */
    public void releasePlayer() {
        if (mediaPlayer != null && !released) {
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.release();
            unmuteAudio();
            released = true;
            playing = false;
            prepared = false;
            mediaPlayer = null;
        }
    }

    /**
     * Fires only for playback that did not complete and only once per run. Because completed is
     * false, reportPlayEnd sends the end URLs rather than the finish URLs.
     */
    public void notifyVideoEnd() {
        if (!completed && videoListener != null && !finishEventReported) {
            reportPlayEnd();
            videoListener.onVideoEnd();
            Log.d(TAG, "onVideoEnd");
        }
    }

    /**
     * Sends at most once per run, because prepareVideo and resumePlayback(true) are the only
     * places that clear finishEventReported. completed chooses between the finish and end URL
     * lists.
     */
    public final void reportPlayEnd() {
        if (!finishEventReported) {
            if (completed) {
                if (adConfig != null && adConfig.isValid()) {
                    for (String url : adConfig.getPlayFinishMUrls()) {
                        ReportApi.ReportRequest request = new ReportApi.ReportRequest();
                        request.url = url;
                        AdReporter.report(ReportContext.context, request);
                    }
                }
                Log.d(TAG, "reportVideoFinishEvent");
            } else {
                if (adConfig != null && adConfig.isValid()) {
                    for (String url : adConfig.getPlayEndMUrls()) {
                        ReportApi.ReportRequest request = new ReportApi.ReportRequest();
                        request.url = url;
                        AdReporter.report(ReportContext.context, request);
                    }
                }
                Log.d(TAG, "reportVideoEndEvent");
            }
            finishEventReported = true;
        }
    }

    /**
     * Mutes the device-wide music stream: ADJUST_MUTE on API 23 and above, setStreamMute on older
     * versions.
     */
    public void muteAudio() {
        AudioManager amanager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (amanager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            amanager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_MUTE,
                    0);
        } else {
            amanager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    /**
     * Mirror of muteAudio, called from releasePlayer so the stream is unmuted whenever a player is
     * released.
     */
    public void unmuteAudio() {
        AudioManager amanager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (amanager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            amanager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_UNMUTE,
                    0);
        } else {
            amanager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

}
