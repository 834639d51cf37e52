package com.drameto.manhua.base.pull;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.manhua.R;

/**
 * A view that wraps a scrolling view (T) and refreshes on a pull: pulled down while the view shows
 * its start (PULL_FROM_START) or up while it shows its end (PULL_FROM_END) by more than the header
 * height, the release calls the listener and shows "refreshing" until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private TextView mHeader, mFooter;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private boolean mRefreshing;
	private float mDownY;
	private int mPull; // >0 pulled down from the start, <0 pulled up from the end
	private final int mTouchSlop;
	private final int mTriggerHeight;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTriggerHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
		mHeader = createIndicator(context);
		mFooter = createIndicator(context);
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setVisibility(VISIBLE); // attrs may hide this view; the outer view shows or hides both
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createIndicator(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, pad, 0, pad);
		view.setVisibility(GONE);
		return view;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** The wrapped view shows its first row at the top. */
	protected abstract boolean isReadyForPullStart();

	/** The wrapped view shows its last row at the bottom. */
	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public Mode getMode() {
		return mMode;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setMode(PullMode mode) {
		setMode(Mode.valueOf(mode.name()));
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	public void setLoadingDrawable(Drawable drawable, Mode mode) {
		if (mode.showStart())
			mHeader.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		if (mode.showEnd())
			mFooter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	public void setShowIndicator(boolean show) {
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	/** Shows the start indicator as refreshing and calls the listener, as a pull down does. */
	public void setRefreshing() {
		startRefresh(true);
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mPull = 0;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	private void startRefresh(boolean fromStart) {
		mRefreshing = true;
		TextView indicator = fromStart ? mHeader : mFooter;
		indicator.setText(R.string.pull_to_refresh_refreshing_label);
		indicator.setVisibility(VISIBLE);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (fromStart)
				mOnRefreshListener2.onPullDownToRefresh(this);
			else
				mOnRefreshListener2.onPullUpToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mRefreshing || mMode == Mode.DISABLED)
			return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			if (dy > mTouchSlop && mMode.showStart() && isReadyForPullStart())
				return true;
			if (-dy > mTouchSlop && mMode.showEnd() && isReadyForPullEnd())
				return true;
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing || mMode == Mode.DISABLED)
			return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			mPull = (int) (ev.getY() - mDownY);
			TextView indicator = mPull > 0 ? mHeader : mFooter;
			indicator.setVisibility(VISIBLE);
			indicator.setText(Math.abs(mPull) >= mTriggerHeight ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_pull_label);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPull >= mTriggerHeight && mMode.showStart()) {
				startRefresh(true);
			} else if (-mPull >= mTriggerHeight && mMode.showEnd()) {
				startRefresh(false);
			} else {
				onRefreshComplete();
			}
			return true;
		default:
			return false;
		}
	}
}
