package com.drameto.manhua.interaction;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view the reader can move around its root view: a long press makes it movable (onMoveable),
 * then it follows the finger (onPush while pressed, onUp on release).
 */
public class DragView extends FrameLayout {

	public interface OnViewMoveableListener {
		void onMoveable();
	}

	public interface OnFingerPushUpListener {
		void onPush();

		void onUp();
	}

	private ViewGroup rootView;
	private OnViewMoveableListener moveableListener;
	private OnFingerPushUpListener pushUpListener;
	private int touchColor;
	private Drawable normalBackground;
	private boolean moveable;
	private float lastX, lastY;
	private final Runnable makeMoveable = new Runnable() {
		@Override
		public void run() {
			moveable = true;
			if (moveableListener != null)
				moveableListener.onMoveable();
		}
	};

	public DragView(Context context) {
		super(context);
	}

	public DragView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRootView(ViewGroup rootView) {
		this.rootView = rootView;
	}

	public void setOnViewMoveableListener(OnViewMoveableListener listener) {
		moveableListener = listener;
	}

	public void setOnFingerPushUpListener(OnFingerPushUpListener listener) {
		pushUpListener = listener;
	}

	/** Background colour shown while the finger is on the view. */
	public void setOnTouchColor(int color) {
		touchColor = color;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			normalBackground = getBackground();
			if (touchColor != 0)
				setBackground(new ColorDrawable(touchColor));
			postDelayed(makeMoveable, ViewConfiguration.getLongPressTimeout());
			if (pushUpListener != null)
				pushUpListener.onPush();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (moveable && getLayoutParams() instanceof MarginLayoutParams) {
				MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
				int maxLeft = rootView == null ? Integer.MAX_VALUE : rootView.getWidth() - getWidth();
				int maxTop = rootView == null ? Integer.MAX_VALUE : rootView.getHeight() - getHeight();
				lp.leftMargin = Math.max(0, Math.min(maxLeft, lp.leftMargin + (int) (event.getRawX() - lastX)));
				lp.topMargin = Math.max(0, Math.min(maxTop, lp.topMargin + (int) (event.getRawY() - lastY)));
				setLayoutParams(lp);
			}
			lastX = event.getRawX();
			lastY = event.getRawY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(makeMoveable);
			moveable = false;
			setBackground(normalBackground);
			if (pushUpListener != null)
				pushUpListener.onUp();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
