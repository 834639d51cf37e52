package com.drameto.manhua.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment counterpart of StepActivity: createContent builds the view; once it is attached
 * (getView() set) findViews, initData and setListener run; onDestroyView runs free.
 */
public abstract class StepFragment extends BaseFragment {

	private Handler mDefaultHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createContent(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findViews();
		initData();
		setListener();
	}

	@Override
	public void onDestroyView() {
		if (mDefaultHandler != null)
			mDefaultHandler.removeCallbacksAndMessages(null);
		free();
		super.onDestroyView();
	}

	protected abstract View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected void findViews() {
	}

	protected void initData() {
	}

	protected void setListener() {
	}

	public void free() {
	}

	protected void onHandleMessage(Message msg) {
	}

	/** Main-thread handler whose messages go to onHandleMessage while the view exists. */
	public Handler getDefaultHandler() {
		if (mDefaultHandler == null) {
			mDefaultHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (getView() == null)
						return;
					onHandleMessage(msg);
				}
			};
		}
		return mDefaultHandler;
	}

	public StepActivity getStepActivity() {
		return (StepActivity) getActivity();
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
