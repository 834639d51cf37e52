/*
 * Single no-argument callback, so no failure details are passed on.
 */
package com.drameto.manhua.apputils;

/**
 * 异步任务失败返回
 */
public interface OprationFailedListener
{
	public void onFailed();
}
