package cj.mobile.a;

import cj.mobile.CJRewardVideo;

/**
 * Settles a reward video load whose ordinary list stopped before starting any entry.
 */
public class BidWinTask implements Runnable {
    public final CJRewardVideo video;

    public BidWinTask(CJRewardVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.wrappedListener.onLoad();
    }
}
