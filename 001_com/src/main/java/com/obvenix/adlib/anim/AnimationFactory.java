package com.obvenix.adlib.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Random;

/**
 * The ad switch animations: 1 fade, 2 slide left, 3 slide up; any other type (e.g. 68 of the
 * splash) fades.
 */
public final class AnimationFactory {
    private static final Random RANDOM = new Random();

    private AnimationFactory() {
    }

    public static int getRandomType() {
        return 1 + RANDOM.nextInt(3);
    }

    public static AnimationBuilder create(int type) {
        return getBuilder(type);
    }

    public static AnimationBuilder getBuilder(final int type) {
        return new AnimationBuilder() {
            @Override
            public Animation buildIn(int adSize) {
                Animation a;
                if (type == 2) {
                    a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                } else if (type == 3) {
                    a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                } else {
                    a = new AlphaAnimation(0f, 1f);
                }
                a.setDuration(DURATION);
                return a;
            }

            @Override
            public Animation buildOut(int adSize) {
                Animation a;
                if (type == 2) {
                    a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                } else if (type == 3) {
                    a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
                } else {
                    a = new AlphaAnimation(1f, 0f);
                }
                a.setDuration(DURATION);
                return a;
            }
        };
    }
}
