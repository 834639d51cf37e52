package ads.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image filling the whole view, clipped to a rounded rectangle.
 */
public class YdImageView extends ImageView {
    public BitmapShader shader;
    public Paint paint;
    public Matrix matrix;
    /**
     * Radius in pixels, not dp.
     */
    public int cornerRadius = 6;

    public YdImageView(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint() {
        matrix = new Matrix();
        paint = new Paint();// 新建笔刷
        paint.setAntiAlias(true);// 设置抗锯齿

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a drawable nothing is drawn. super.onDraw is never called, so this fully
        // replaces ImageView's own drawing.
        if (getDrawable() == null) {
            return;
        }
        Drawable drawable = getDrawable();
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Non-bitmap drawables are rasterised on every draw. A drawable without an intrinsic
            // size is rendered at the view's size.
            int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth(),
                    height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas1);
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);// 创建位图着色器
        float scale = 1.f;
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {// 如果位图尺寸和控件大小不一致时，需要缩放
            float widthScale = getWidth() * 1.f / bitmap.getWidth(),
                    heightScale = getHeight() * 1.f / bitmap.getHeight();
            // The larger ratio makes the image cover the view. Scaling starts at the top-left, so
            // the excess is cut off at the right or bottom. Example: a 100 x 50 bitmap in a 200 x
            // 200 view gives ratios 2 and 4; using 4 yields 400 x 200, with the right half
            // clipped.
            scale = Math.max(widthScale, heightScale);
        }
        matrix.setScale(scale, scale);// 放大到足够的尺寸
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, paint);
    }

    public YdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public YdImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public YdImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }
}
