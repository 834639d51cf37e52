/*
 * Draws a large bitmap scaled to the view's width, with a small bitmap drawn over it that can be
 * slid across horizontally. Callers set both bitmaps and call setReDraw; the next onDraw rebuilds
 * the scaled copies and the slide range and caches them until setReDraw is called again. setMove
 * places the small bitmap by a fraction of the range and returns its offset in unscaled big-bitmap
 * pixels. Before the first draw the range is 0, so setMove puts the small bitmap at the left edge.
 */
package com.drameto.manhua.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SlideImageView extends View{

    boolean needsRedraw = true;

    int slideRange;
    Bitmap bigBitmap;
    Bitmap smallBitmap;
    Bitmap scaledBigBitmap;
    Bitmap scaledSmallBitmap;
    /**
     * Ratio of view width to big-bitmap width; 0 until a measure or draw computes it.
     */
    double scale = 0;

    int moveX;
    int yOffset = 0;
    int viewWidth;
    int measuredHeight;

    public SlideImageView(Context context) {
        super(context);
    }

    public SlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if(bigBitmap == null) return;
        if(smallBitmap == null) return;
        if(needsRedraw){
            // Example: view width 600 and big width 300 give scale 2, so a small bitmap 100 wide
            // is drawn 200 wide and slideRange is 400.
            scale = (double)viewWidth/(double)bigBitmap.getWidth();
            scaledBigBitmap = Bitmap.createScaledBitmap(bigBitmap, viewWidth, (int)Math.round(bigBitmap.getHeight()*scale), false);
            scaledSmallBitmap = Bitmap.createScaledBitmap(smallBitmap, (int)Math.round(smallBitmap.getWidth()*scale), (int)Math.round(smallBitmap.getHeight()*scale), false);

            slideRange = viewWidth-(int)Math.round(smallBitmap.getWidth()*scale);
            needsRedraw = false;
        }
        final Paint paint = new Paint();
        canvas.drawBitmap(scaledBigBitmap, 0, 0, paint);
        // yOffset is in unscaled big-bitmap pixels, so it is scaled here to match the drawn image.
        canvas.drawBitmap(scaledSmallBitmap, moveX, (int)Math.round(yOffset*scale), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // With no big bitmap, the size chosen by super.onMeasure is kept.
        if(bigBitmap == null) return;
        scale = (double)viewWidth/(double)bigBitmap.getWidth();
        final int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // A spec that is neither AT_MOST (for example EXACTLY) matches no branch, so super's size
        // stands.
        if(widthMeasureMode==MeasureSpec.AT_MOST&&heightMeasureMode==MeasureSpec.AT_MOST){
            setMeasuredDimension(300,300);
        }else if(widthMeasureMode==MeasureSpec.AT_MOST){
            setMeasuredDimension(300,heightSpecSize);
        }else if(heightMeasureMode==MeasureSpec.AT_MOST){
            // Height follows the big bitmap's aspect ratio: width 600 over a 300x500 bitmap gives
            // scale 2 and height 1000.
            setMeasuredDimension(viewWidth,(int)Math.round(bigBitmap.getHeight()*scale));
        }
    }

    public void setBigBitmap(Bitmap bmp){
        bigBitmap = bmp;
    }

    public void setSmallBitmap(Bitmap bmp){
        smallBitmap = bmp;
    }

    public void setReDraw(){
        needsRedraw = true;
        invalidate();
    }

    /**
     * Fractions outside 0..1 are ignored and return 0 without moving. With slideRange 400 and
     * scale 2, x = 0.5 gives moveX 200 and returns 100.
     */
    public int setMove(double x){
        if(x < 0 || x > 1) return 0;
        moveX = (int)(x*slideRange);
        invalidate();
        return (int)Math.round(moveX/scale);
    }

    public void setY(int y){
        yOffset = y;
    }

}
