/*
 * Plays a video on a SurfaceView with a button that toggles the sound, and reports playback events
 * to a VideoListener. Playback can start only once a surface exists. startVideo, which also runs
 * on attach, plays at once if the surface is ready; otherwise it sets a flag that the
 * surface-created callback consumes. When the surface is destroyed, the playback position is saved
 * and the player paused, and the next surface seeks back to that position. After a fresh start,
 * Handler messages track playback until it passes its midpoint and then notify the listener.
 */
package com.norrinix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norrinix.AdLog;
import com.norrinix.loader.R;

// TODO: 后续建议不用RelativeLayout, 直接将播放视频和按钮都放在一个FrameLayout中
public class EasyVideoView extends RelativeLayout {
    public String TAG = "EasyVideoView";
    public ImageView slienceView;
    public MediaPlayer mediaPlayer;
    public SurfaceHolder surfaceHolder;
    /**
     * Set from getCurrentPosition, in milliseconds, when the surface is destroyed, and used as the
     * seek target when a new surface appears; 0 means no seek.
     */
    public int duration = 0; // 当前的播放位置

    public boolean isSilence = false;
    /**
     * Set on surface loss and cleared by the next onPrepared. That callback then reports continued
     * play instead of a fresh start and schedules no midpoint check.
     */
    public boolean isDestroy = false;
    /**
     * Set on completion so that a later surface loss does not report a pause; only resetView
     * clears it.
     */
    public boolean isComplete = false;
    /**
     * These two flags link startVideo to the surface callbacks: surfaceCreated says a surface is
     * ready, and startVideo says a play request is waiting for one.
     */
    public volatile boolean surfaceCreated;
    public volatile boolean startVideo;

    public String uri;
    /**
     * The default config holds 0 for both fields, which is the hidden button and mute mode.
     */
    public VideoConfig easyVideoConfig = new VideoConfig();
    public VideoListener videoListen;  //监听播放状态
    public final static int VIDEO_DEFAULT_MUTE = 0;   //静音播放
    public final static int VIDEO_DEFAULT_RING = 1;   //有声音播放
    public final static int MUTE_BUTTON_INVISIBLE = 0; //静音按钮隐藏
    public final static int MUTE_BUTTON_VISIBLE = 1; //静音按钮展示
    public static final int HANDLER_SEND_MESSAGE_AGAIN = 100;

    public EasyVideoView(Context context) {
        this(context,null);
    }

    public EasyVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        this.init();
    }

    /**
     * 初始化和布局 曝光静音按钮
     */
    private void init(){
        AdLog.log(TAG, "init");
        // Attaching the inflated layout to this view makes its children this view's children, so
        // the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.reaper_easy_video_layout,this,true);
        slienceView = (ImageView)findViewById(R.id.slience_view);

        mediaPlayer = new MediaPlayer();

        // Ring mode starts at full volume with the ring icon, and any other mode starts muted with
        // the mute icon; the button is shown only when visibility equals MUTE_BUTTON_VISIBLE.
        if(easyVideoConfig.getButtonVisibility()==MUTE_BUTTON_VISIBLE){
            slienceView.setVisibility(VISIBLE);
            if (easyVideoConfig.getDefaultMode()==VIDEO_DEFAULT_RING) {
                isSilence = true;
                mediaPlayer.setVolume(1, 1);
                slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_ring_mode));
            } else{
                isSilence = false;
                mediaPlayer.setVolume(0,0);
                slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_mute_mode));
            }
        }else{
            slienceView.setVisibility(GONE);
            if (easyVideoConfig.getDefaultMode()==VIDEO_DEFAULT_RING) {
                isSilence = false;
                mediaPlayer.setVolume(1, 1);
                slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_ring_mode));
            } else {
                isSilence = true;
                mediaPlayer.setVolume(0,0);
                slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_mute_mode));
            }
        }

        // Each tap uses isSilence as the current state, flips the volume between 0 and 1, and
        // swaps the icon to match.
        slienceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isSilence){
                    //若在播放声音、当前显示为声音播放，点击变为无声模式
                    mediaPlayer.setVolume(0,0);  //静音
                    slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_mute_mode));
                    isSilence = true;

                }else{
                    //若在无声播放、当前显示为无声播放，点击变为有声模式
                    mediaPlayer.setVolume(1,1);
                    slienceView.setBackground(getResources().getDrawable(R.drawable.reaper_ic_qs_ring_mode));
                    isSilence = false;
                }

            }
        });

        SurfaceView surfaceView = (SurfaceView)findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                AdLog.log(TAG, "surfaceCreated");
                // surfaceHolder is assigned just after this callback is registered, and the
                // callback fires only once a surface exists, so the field is set by then.
                mediaPlayer.setDisplay(surfaceHolder);
                surfaceCreated = true;
                // 恢复到销毁前的播放位置
                // A start requested before the surface existed runs now. Clearing the flag makes
                // it run only once.
                if (startVideo == true) {
                    play();
                    startVideo = false;
                }
                // This runs after any play(), so a freshly prepared player moves to the saved
                // position; for example, 4200 ms saved at destroy becomes the seek target.
                if (duration > 0) {
                    mediaPlayer.seekTo(duration);
                }
            }
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                AdLog.log(TAG, "surfaceChanged");
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                AdLog.log(TAG, "surfaceDestroyed");
                isDestroy = true;
                surfaceCreated = false;
                // The position is read before pausing; the listener hears of the pause only if
                // playback had not completed.
                duration = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
                if(videoListen != null) {
                    if(!isComplete) {
                        videoListen.onVideoAdPaused();
                    }
                }
            }
        });

        surfaceHolder = surfaceView.getHolder();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                AdLog.log(TAG, "onPrepared");
                if(videoListen != null) {
                    videoListen.onVideoLoad();
                    // After a surface loss this reports continued play; otherwise it reports a
                    // start and runs the first midpoint check 100 ms later. With no listener set,
                    // neither the events nor the check happen.
                    if(isDestroy){
                        isDestroy = false;
                        videoListen.onVideoAdContinuePlay();
                    }else{
                        videoListen.onVideoAdStartPlay();
                        Message message = playStateHandler.obtainMessage(HANDLER_SEND_MESSAGE_AGAIN);
                        playStateHandler.sendMessageDelayed(message, 100);
                    }
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if(videoListen!=null){
                    videoListen.onVideoError();
                }
                // With the flag cleared, the next startVideo waits for a surface callback instead
                // of playing at once. Returning false makes MediaPlayer also call the completion
                // listener.
                surfaceCreated = false;
                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AdLog.log(TAG, "onCompletion");
                isComplete = true;
                if(videoListen != null) {
                    videoListen.onVideoComplete();
                }
            }
        });
    }

    /**
     * Resets the player to idle so a data source can be set again, rebinds the current holder, and
     * prepares synchronously on the calling thread; a null uri falls back to a fixed default
     * address.
     */
    private void play() {
        AdLog.log(TAG, "play");
        // setDataSource 前，重置数据源
        mediaPlayer.reset();
        mediaPlayer.setDisplay(surfaceHolder);

        //准备播放
        try {
            String URL;
            if(uri == null){
                // 未设置uri时使用默认视频
                URL = "https://cdn.example/video/default.mp4";
                mediaPlayer.setDataSource(URL);
                //准备播放
                mediaPlayer.prepare();
            }else{
                mediaPlayer.setDataSource(uri);
                //准备播放
                mediaPlayer.prepare();
            }
        } catch (Exception e) {
            // 若视频播放路径有问题，会抛出异常
            e.printStackTrace();
        }
        //开始播放
        mediaPlayer.start();
    }

    /**
     * buttonVisibility is compared with the MUTE_BUTTON constants and defaultMode with the
     * VIDEO_DEFAULT constants.
     */
    public static class VideoConfig {
        public int buttonVisibility;
        public int defaultMode;

        public VideoConfig(){
            buttonVisibility = 0;
            defaultMode = 0;
        }

        public void setButtonVisibility(int buttonVisible){
            this.buttonVisibility = buttonVisible;
        }

        public int getDefaultMode() {
            return defaultMode;
        }

        public int getButtonVisibility() {
            return buttonVisibility;
        }

        public void setDefaultMode(int defaultMode) {
            this.defaultMode = defaultMode;
        }
    }

    public void setUri(String uri){
        this.uri = uri;
    }

    public void setListener(VideoListener videoListener){
        videoListen = videoListener;
    }

    public void setVideoConfig(VideoConfig videoConfig){
        easyVideoConfig = videoConfig;
    }

    /**
     * onVideoMiddle comes from the handler's midpoint check; the other calls come from the player
     * listeners and the surface callbacks.
     */
    public static interface VideoListener{
        void onVideoLoad();
        void onVideoError();
        void onVideoAdStartPlay();
        void onVideoAdPaused();
        void onVideoAdContinuePlay();
        void onVideoMiddle();
        void onVideoComplete();
    }

    /**
     * A request made before the surface exists is stored, not dropped, and the surface-created
     * callback runs it once.
     */
    public void startVideo() {
        AdLog.log(TAG, "startVideo surfaceCreated:" + surfaceCreated + ",isDestroy:" + isDestroy);
        if (surfaceCreated) {
            startVideo = false;
            play();
        } else {
            startVideo = true;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdLog.log(TAG, "onAttachedToWindow, startVideo");
        startVideo();
    }

    /**
     * Pending midpoint checks are dropped before the player is reset to idle; it keeps its listeners,
     * so the next surface or play() uses it again.
     */
    public void resetView() {
        isSilence = false;
        isDestroy = false;
        isComplete = false;
        surfaceCreated = false;
        startVideo = false;
        if (playStateHandler != null) {
            playStateHandler.removeCallbacksAndMessages(null);
        }

        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * Builds a config from the arguments only when none is set; an existing config is kept, and
     * the call is only logged.
     */
    public void easyVideoConfigBuild(int visibility, int defaultMode) {
        if (easyVideoConfig == null) {
            easyVideoConfig = new VideoConfig();
            easyVideoConfig.setButtonVisibility(visibility);
            easyVideoConfig.setDefaultMode(defaultMode);
        } else {
            AdLog.log(TAG,"config not null");
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler playStateHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == HANDLER_SEND_MESSAGE_AGAIN) {
                int duration = mediaPlayer.getDuration();
                int currentPosition = mediaPlayer.getCurrentPosition();
                AdLog.log(TAG, "playStateHandler handleMessage duration： " + duration + ", currentPosition: " + currentPosition);
                // Negative values mean the player has no valid duration or position yet; the check
                // then ends without scheduling another.
                if (duration < 0 || currentPosition < 0) {
                    return;
                }
                //视频播放超过一半判断
                if ((currentPosition * 2) >= duration) {
                    videoListen.onVideoMiddle();
                    AdLog.log(TAG, "show video half");
                } else {
                    int delayMillis = duration/2 - currentPosition;
                    if (delayMillis > 0) {
                        Message nMessage = this.obtainMessage(HANDLER_SEND_MESSAGE_AGAIN);
                        sendMessageDelayed(nMessage, delayMillis);
                    }
                }
            }
        }
    };
}
