/*
 * Video ad player that stacks a TrackingVideoView filling the frame, a small countdown label at
 * the bottom right and a centered loading message. The view registers itself as the video view's
 * playback callback, so progress events rewrite the countdown, a play event hides the loading text
 * and an error shows it again with a failure message. pause and resume pass through a single
 * static seek position so playback restarts where it stopped.
 */
package com.obvenix.adlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * 封装 VideoView 和两个 TextView(倒计时、加载提示),进行视频播放。
 */
public class VideoPlayerView extends FrameLayout implements VideoPlaybackCallback, VideoHost {

    /**
     * Static, so one value is shared by all instances; -1 means no saved position, and every new
     * view resets it.
     */
    private static int savedSeekPosition = -1;

    private TrackingVideoView videoView = null;
    private TextView adText = null;
    private TextView loadingText = null;

    public VideoPlayerView(Context context) {
        super(context);
        initViews();
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Cleared here so a position saved by an earlier player is not applied to this one.
        savedSeekPosition = -1;
        videoView = new TrackingVideoView(getContext(),this);
        videoView.setCallback(this);
        LayoutParams centerParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        this.addView(videoView, centerParams);


        adText = new TextView(getContext());
        LayoutParams adTextParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,Gravity.BOTTOM|Gravity.RIGHT);

        adText.setTextColor(Color.WHITE);
        adText.setTextSize(9.9f);
        this.addView(adText,adTextParams);

        loadingText = new TextView(getContext());
        LayoutParams loadingTextParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,Gravity.CENTER);

        loadingText.setText("加载中... 请稍候!");
        loadingText.setTextColor(Color.WHITE);
        loadingText.setTextSize(14.0f);

        this.addView(loadingText,loadingTextParams);

    }

    public void setCallback(VideoHost a) {
        videoView.setCallback(a);
    }

    @Override
    public void onVideoProgress(VideoPlaybackCallback a, int position, int duration) {
        // Treats position and duration as seconds: duration 95 and position 20 leave 75, shown as
        // 1:15 after the ad label.
        int countDown = duration - position;
        int countMinutes = countDown / 60;
        int countSeconds = countDown % 60;

        // Pads seconds to two digits so 5 seconds shows as 0:05 rather than 0:5.
        String formattedSeconds = String.format("%02d", countSeconds);

        StringBuilder sb = new StringBuilder(7);
        sb.append("广告 ");
        sb.append(countMinutes);
        sb.append(':');
        sb.append(formattedSeconds);

        adText.setText(sb.toString());

    }

    @Override
    public void onVideoError(VideoPlaybackCallback a) {
        // Reuses the loading label for the failure message, making it visible again if onVideoPlay
        // had hidden it.
        loadingText.setVisibility(VISIBLE);
        loadingText.setText("加载失败...");
    }

    @Override
    public void onVideoPlay(VideoPlaybackCallback a) {
        loadingText.setVisibility(GONE);
    }

    @Override
    public void onVideoPause(VideoPlaybackCallback a) {

    }

    @Override
    public void onVideoResume(VideoPlaybackCallback a) {

    }

    @Override
    public void onVideoComplete(VideoPlaybackCallback a) {
        adText.setText("广告 0:00");
    }

    public void play(String url) {
        // Any string starting with http, including https, is treated as a network URI and anything
        // else as a local file path; url must not be null.
        if (url.startsWith("http")) {
            Uri uri = Uri.parse(url);
            videoView.setVideoURI(uri);
        } else {
            videoView.setVideoPath(url);
        }
        videoView.requestFocus();
        videoView.start();
    }


    public void play(Uri uri) {
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.start();
    }


    public void stop() {
        videoView.stopPlayback();
    }

    public void pause() {
        // Saved before pausing so resume can seek back to this point.
        savedSeekPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void resume() {
        int seekPosition = savedSeekPosition;
        // Seeks only once per pause, then clears the saved value so a later resume without a pause
        // does not jump back.
        if (seekPosition != -1) {
            videoView.seekTo(seekPosition);
            savedSeekPosition = -1;
        }
        videoView.resume();
        videoView.start();
    }

    @Override
    public VideoView getVideoView() {
        return videoView;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        videoView.setOnTouchListener(onTouchListener);
    }
}
