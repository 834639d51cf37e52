package cj.mobile.b;

import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

public class SigAdHolder extends BaseAdHolder {
    public WindRewardVideoAd ad;

    public SigAdHolder() {
        super("sig");
    }

    /**
     * Readies the holder for a new load of its unit.
     */
    public void prepare() {
        loadDone = Boolean.FALSE;
        loadStates.clear();
    }
}
