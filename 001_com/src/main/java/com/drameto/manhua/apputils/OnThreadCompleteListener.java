/*
 * Pairs work run off the main thread with a callback that receives its return value, and msg_flag
 * carries a ThreadHandler message tag.
 */
package com.drameto.manhua.apputils;

public abstract class OnThreadCompleteListener
{
	/**
	 * 线程执行的代码
	 */
	public abstract Object runInThread();
	/**
	 * 线程回调
	 * @param data runInThread的返回值
	 */
	public abstract void onComplete(Object data);

	/*消息包标识*/
	private ThreadHandler.IntegerPacker msg_flag;
	
	public ThreadHandler.IntegerPacker getMsg_flag()
	{
		return msg_flag;
	}

	public void setMsg_flag(ThreadHandler.IntegerPacker msg_flag)
	{
		this.msg_flag = msg_flag;
	}
}
