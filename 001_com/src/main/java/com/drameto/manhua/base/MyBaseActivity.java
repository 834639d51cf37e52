package com.drameto.manhua.base;

import android.content.Context;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen whose layout comes from initView() and whose views are bound by ButterKnife; then
 * bindEvent() and initData() run.
 */
public abstract class MyBaseActivity extends StepActivity {

	protected Context ctx;
	private Unbinder unbinder;

	/** Prepares the screen and returns its layout. */
	protected abstract int initView();

	/** Reads the extras and sets up the views' behaviour. */
	protected abstract void bindEvent();

	@Override
	protected void createContent() {
		ctx = this;
		setContentView(initView());
		unbinder = ButterKnife.bind(this);
	}

	@Override
	protected void bindViews() {
		bindEvent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (unbinder != null)
			unbinder.unbind();
	}
}
