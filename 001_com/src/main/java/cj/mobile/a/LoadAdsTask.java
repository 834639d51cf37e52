package cj.mobile.a;

import cj.mobile.CJVideoFlow;

/**
 * Settles a video flow load whose ordinary list stopped before starting any entry.
 */
public class LoadAdsTask implements Runnable {
    public final CJVideoFlow flow;

    public LoadAdsTask(CJVideoFlow flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        flow.innerListener.onLoad(null);
    }
}
