package com.drameto.manhua.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.drameto.manhua.R;

/**
 * Base of the app's screens. onCreate runs the step hooks in order: content, path maker, views, data,
 * listeners; onDestroy runs the release hooks. Subclasses override the hooks of their own naming.
 */
public abstract class StepActivity extends FragmentActivity {

	private Handler mDefaultHandler;
	private boolean mSwipeEnabled = true;
	private boolean mDefaultKeyEventEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createContent();
		initLayout();
		initContentView();
		findViews();
		initPathMaker();
		initViews();
		bindViews();
		initData();
		setListener();
		setListeners();
		initListeners();
		bindListeners();
		onCreated();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDefaultHandler != null)
			mDefaultHandler.removeCallbacksAndMessages(null);
		cancelRequests();
		free();
		release();
		freeResource();
	}

	protected void createContent() {
	}

	protected void initLayout() {
	}

	protected void initContentView() {
	}

	protected void initPathMaker() {
	}

	protected void findViews() {
	}

	protected void initViews() {
	}

	protected void bindViews() {
	}

	protected void initData() {
	}

	protected void setListener() {
	}

	protected void setListeners() {
	}

	protected void initListeners() {
	}

	protected void bindListeners() {
	}

	protected void cancelRequests() {
	}

	protected void free() {
	}

	protected void release() {
	}

	protected void freeResource() {
	}

	protected void handleMessage(Message msg) {
	}

	/** Called when onCreate has run all steps. */
	public void onCreated() {
	}

	/** Click of the title bar's action view (R.id.action). */
	public void onAction(View view) {
	}

	/** Makes the title bar's action view (R.id.action) call onAction. */
	protected void applyActionView() {
		View action = findViewById(R.id.action);
		if (action != null) {
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onAction(v);
				}
			});
		}
	}

	/** Shows the screen's title (setTitle) in the title bar (R.id.txt_title). */
	protected void applyTitleBar() {
		View title = findViewById(R.id.txt_title);
		if (title instanceof TextView)
			((TextView) title).setText(getTitle());
	}

	public int dip2px(float dpValue) {
		return dip2px(this, dpValue);
	}

	public int getColors(int resId) {
		return getColorCompat(resId);
	}

	public int dipToPx(float dpValue) {
		return dip2px(this, dpValue);
	}

	protected void onHandleMessage(Message msg) {
	}

	/** Main-thread handler whose messages go to handleMessage / onHandleMessage. */
	public Handler getDefaultHandler() {
		if (mDefaultHandler == null) {
			mDefaultHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (isFinishing())
						return;
					StepActivity.this.handleMessage(msg);
					StepActivity.this.onHandleMessage(msg);
				}
			};
		}
		return mDefaultHandler;
	}

	public StepActivity getActivity() {
		return this;
	}

	public Context getActivityContext() {
		return this;
	}

	/** True once the screen is finishing or destroyed. */
	public boolean isFinished() {
		return isFinishing() || isDestroyed();
	}

	public void closeActivity() {
		finish();
	}

	/** Leaves the screen (the back button of the pages that sit over the reader). */
	public void closeOpration() {
		closeActivity();
	}

	/** Click target of the title bar's back button. */
	public void onBack(View view) {
		closeActivity();
	}

	public void setSwipeEnabled(boolean enabled) {
		mSwipeEnabled = enabled;
	}

	/**
	 * false: the back key does nothing on this screen.
	 */
	public void setEnabledefault_keyevent(boolean enabled) {
		mDefaultKeyEventEnabled = enabled;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!mDefaultKeyEventEnabled && keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public int getColorCompat(int resId) {
		return ContextCompat.getColor(this, resId);
	}

	public int getDimenPixel(int resId) {
		return getResources().getDimensionPixelSize(resId);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
