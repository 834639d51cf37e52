package com.drameto.manhua.apputils;

import android.os.Bundle;

/**
 * Listener for the result of a background operation.
 */
public interface OnOprationCompleteListener
{
	/**
	 * 回调线程事件
	 * @param result_datas 事件包
	 */
	public void onComplete(Bundle result_datas);
}
