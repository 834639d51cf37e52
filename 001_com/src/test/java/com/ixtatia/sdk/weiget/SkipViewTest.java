package com.ixtatia.sdk.weiget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The countdown skip view. */
@RunWith(RobolectricTestRunner.class)
public class SkipViewTest {
    private final List<String> events = new ArrayList<>();

    private SkipView view() {
        SkipView view = new SkipView(RuntimeEnvironment.getApplication());
        view.setOnViewListener(new SkipView.SkipListener() {
            public void onSkip() { events.add("skip"); }
            public void onTick(int time) { if (!events.contains("tick " + time)) events.add("tick " + time); }
            public void onFinish() { events.add("finish"); }
        });
        return view;
    }

    @Test
    public void countdownRunsOneSecondPerStepAndFinishes() {
        SkipView view = view();
        assertEquals("跳过", view.skipText.getText().toString());
        assertEquals("5", view.timerText.getText().toString());
        view.startCountdown(3);
        assertEquals(3000, view.countdownAnimator.getDuration());
        view.countdownAnimator.end();
        assertEquals("[tick 3, tick 0, finish]", events.toString());
        assertEquals("0", view.timerText.getText().toString());
    }

    @Test
    public void clickSkipsAndHidingTimerHidesDivider() {
        SkipView view = view();
        view.performClick();
        view.setTimerBtnVisible(false);
        assertEquals("[skip]", events.toString());
        assertEquals(View.GONE, view.skipDivider.getVisibility());
        assertEquals(View.GONE, view.timerText.getVisibility());
    }
}
