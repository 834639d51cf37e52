package ads.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.yd.sdk.openadsdk.R;

import java.math.BigDecimal;

/**
 * ImageView that plays a GIF through android.graphics.Movie, invalidating itself each frame while
 * playing and visible. If the resource does not decode as a movie, it is shown as a plain bitmap
 * instead.
 */
public class GifImageView extends ImageView {

	public Movie movie;

	public GifPlayListener playListener;

	/**
	 * -1 loops forever. Any other value is the number of full passes before playback stops.
	 */
	public int playCount = -1;

	public volatile boolean playing;

	public boolean visible = true;

	public long startTime;

	public int duration;

	public float widthScale = 1f, heightScale = 1f, scale = 1f;

	public float progress;

	public boolean endOnLastFrame = false;

	public GifImageView(Context context) {
		this(context, null);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public GifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	/**
	 * Reads gif_src, auth_play (default true), play_count (default -1) and end_last_frame (default
	 * false). Without gif_src (resource id 0), nothing is loaded.
	 */
	public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.GifImageView, defStyle,
				0);

		int resourceId = array.getResourceId(R.styleable.GifImageView_gif_src, 0);
		final boolean autoPlay = array.getBoolean(R.styleable.GifImageView_auth_play, true);
		playCount = array.getInt(R.styleable.GifImageView_play_count, -1);
		endOnLastFrame = array.getBoolean(R.styleable.GifImageView_end_last_frame, false);

		if (resourceId > 0) {
			startTime = SystemClock.uptimeMillis();
			movie = Movie.decodeStream(getResources().openRawResource(resourceId));
			Bitmap bitmap;
			if (movie == null && (bitmap = BitmapFactory.decodeResource(getResources(), resourceId)) != null) {
				setImageBitmap(bitmap);
			} else {
				// A zero-length movie is treated as 1000 ms, so the later division and modulo
				// never use zero.
				duration = movie.duration() == 0 ? 1000 : movie.duration();
				requestLayout();
			}
			if (autoPlay) {
				startPlay();
				if (playListener != null) {
					playListener.onStart();
				}
				invalidate();
			}
		}
		array.recycle();

		// Software layer, since Movie drawing is not supported on hardware-accelerated canvases.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public final void startPlay() {
		playing = true;
		startTime = SystemClock.uptimeMillis();
	}

	/**
	 * Returns the movie time to show now. Example: duration 800 and 2000 ms since startTime gives
	 * pass 2, position 400 and progress 0.5. Once playCount passes are done, it stops, calls onEnd
	 * and returns the last frame (duration) or the first frame (0).
	 */
	public final int computeFrameTime() {
		if (duration == 0) {
			return 0;
		}
		long now = SystemClock.uptimeMillis();
		long time = now - 0;
		long position = time - startTime;
		int progress = (int) (position / duration);
		if (playCount != -1 && progress >= playCount) {
			playing = false;
			if (playListener != null) {
				playListener.onEnd();
			}
			return endOnLastFrame ? duration : 0;
		}
		position %= duration;
		this.progress = position / (float) duration;
		if (playListener != null && playing) {
			BigDecimal decimal = new BigDecimal(this.progress);
			// Progress is reported rounded to two decimals, and a rounded 0.99 is reported as 1.
			double pro = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			if (pro==0.99) {
				pro = 1;
			}
			final float progreee =(float) pro;
			playListener.onProgress(progreee);
		}
		return (int) position;
	}

	public final void drawFrame(Canvas canvas) {
		if (movie != null && movie.duration() > 0) {
			canvas.save();
			// scale is movie size over view size, so drawing at its inverse fits the movie.
			// Example: a 200 px wide movie in a 100 px view gives scale 2 and is drawn at 0.5.
			final float scale = 1f / this.scale;
			canvas.scale(scale, scale);
			movie.draw(canvas, 0, 0);
			canvas.restore();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie != null) {
			if (playing) {// 如果在播放那么绘制下一帧
				movie.setTime(computeFrameTime());
				drawFrame(canvas);
				// The next frame is scheduled only while visible. A hidden view stops animating
				// until a visibility callback fires again.
				invalidateIfVisible();
			} else {
				drawFrame(canvas);
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (movie != null) {
			final int movieWidth = movie.width();
			final int movieHeight = movie.height();

			// Only an exact size updates the ratio. Otherwise the earlier value (initially 1)
			// remains and the view takes the movie's own size.
			if (widthMode == MeasureSpec.EXACTLY && movieWidth != 0) {
				widthScale = (float) movieWidth / (float) widthSize;
			}
			if (heightMode == MeasureSpec.EXACTLY && movieHeight != 0) {
				heightScale = (float) movieHeight / (float) heightSize;
			}

			if (widthScale != 0 && heightScale != 0) {
				scale = Math.min(widthScale, heightScale);
				final int measureWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : movieWidth;
				final int measureHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : movieHeight;
				setMeasuredDimension(measureWidth, measureHeight);
				return;
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public final void invalidateIfVisible() {
		if (visible) {
			postInvalidateOnAnimation();
		}
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Whichever of the three visibility callbacks ran last decides whether animation
		// continues.
		visible = visibility == View.VISIBLE;
		invalidateIfVisible();
	}

	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		visible = screenState == SCREEN_STATE_ON;
		invalidateIfVisible();
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		visible = visibility == View.VISIBLE;
		invalidateIfVisible();
	}

	public interface GifPlayListener {
		public void onStart();

		public void onEnd();

		public void onProgress(float progress);
	}

}
