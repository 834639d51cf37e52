package com.obvenix.adlib.anim;

import android.view.animation.Animation;

/**
 * Builds the animations of one switch type: the ad coming in and the ad going out.
 */
public abstract class AnimationBuilder {
    static final long DURATION = 500;

    public abstract Animation buildIn(int adSize);

    public abstract Animation buildOut(int adSize);

    public Animation build(int adSize) {
        return buildIn(adSize);
    }
}
