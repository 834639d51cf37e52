/*
 * Single no-argument callback, so success carries no result data.
 */
package com.drameto.manhua.apputils;

/**
 * 异步任务成功返回
 */
public interface OprationSuccessListener
{
	public void onSuccess();
}
