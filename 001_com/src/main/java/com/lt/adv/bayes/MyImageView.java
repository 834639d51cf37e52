/*
 * An ImageView that darkens itself while pressed and fires its click only when the press ends
 * inside its bounds without ever having left them. Both constructors install one touch listener
 * that tracks each gesture through the shared downEvent, upEvent and cancelled fields. DOWN
 * applies the filter and resets cancelled, a MOVE outside the bounds clears the filter and marks
 * the gesture cancelled, and an UP inside the bounds on an uncancelled gesture clears the filter
 * and calls triggerClick, which subclasses may override.
 */
package com.lt.adv.bayes;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MyImageView extends ImageView {

    protected MotionEvent downEvent;
    protected MotionEvent upEvent;

    /**
     * When true, DOWN skips the darkening, but the click still fires on UP.
     */
    private boolean filterDisabled = false;
    private boolean cancelled = false;

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(touchListener);
    }


    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(touchListener);
    }


    /**
     * The matrix subtracts 50 from red, green and blue and keeps alpha, so a pixel of 200, 100, 30
     * becomes 150, 50, 0 after clamping.
     */
    public View.OnTouchListener touchListener = new OnTouchListener() {

        // Darkens the image while it is pressed
        public final float darkenMatrix[] = {
                1, 0, 0, 0, -50,
                0, 1, 0, 0, -50,
                0, 0, 1, 0, -50,
                0, 0, 0, 1, 0,
        };

        public boolean onTouch(View v, MotionEvent event) {

            if(event.getAction() == MotionEvent.ACTION_DOWN){
                downEvent = event;
                ImageView v1 = (ImageView)v;
                if(!filterDisabled)
                    v1.setColorFilter(new ColorMatrixColorFilter(darkenMatrix));
                cancelled = false;
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                upEvent = event;
                // The bounds test is strict, so an UP exactly at x equal to 0 or to the width
                // counts as outside and fires no click.
                if(event.getX() < v.getWidth() && event.getX() > 0 &&
                        event.getY() < v.getHeight() && event.getY() > 0){
                    if(!cancelled){
                        ImageView v1 = (ImageView)v;
                        v1.clearColorFilter();
                        triggerClick();
                    }
                }
            }else if(event.getAction() == MotionEvent.ACTION_MOVE){
                if(event.getX() < v.getWidth() && event.getX() > 0 &&
                        event.getY() < v.getHeight() && event.getY() > 0){

                }else{
                    ImageView v1 = (ImageView)v;
                    v1.clearColorFilter();
                    cancelled = true;

                };
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL){
                ImageView v1 = (ImageView)v;
                v1.clearColorFilter();

            }
            // Consuming every event keeps the view's own touch handling from running, so clicks
            // come only through triggerClick.
            return true;
        }
    };

    protected void triggerClick(){
        performClick();
    }

}
