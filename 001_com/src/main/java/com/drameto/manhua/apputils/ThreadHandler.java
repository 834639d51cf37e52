/*
 * Runs work off the calling thread in two ways. join2Thread starts a raw Thread per listener and
 * routes its result back through a shared Handler, while join2asyn wraps a Runnable in an
 * AsyncTask with before, during and after hooks. In join2Thread each listener is tagged with a
 * pooled integer key, and the worker posts a Message whose what is that key. The Handler then
 * finds the matching listener, delivers the result, frees the key and drops the listener. The
 * singleton holds both the listener list and the key pool.
 */
package com.drameto.manhua.apputils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class ThreadHandler
{
	public interface OnAsyncCallback {
		public void onPreExecute();

		public void onDoInBackground();

		public void onFinishExecute();
	}
	private ThreadHandler()
	{
	}

	private static ThreadHandler mInstance = null;
	/**
	 * Created without a Looper argument, so it is bound to the thread that first initialises this
	 * class, and onComplete runs on that thread.
	 */
	private static Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(final android.os.Message msg)
		{
			for (int i = 0; i < getInstance().getThreadCompleteListeners().size(); i++)
			{
				final OnThreadCompleteListener listener = getInstance()
						.getThreadCompleteListeners().get(i);
				if (listener.getMsg_flag().getmInteger().intValue() == msg.what)
				{
					Object params = msg.obj;
					listener.onComplete(params);
					listener.getMsg_flag().setInUse(false);
					getInstance().getThreadCompleteListeners().remove(listener);
				}
			}
		}
	};

	private List<OnThreadCompleteListener> mThreadCompleteListeners = new ArrayList();
	private List<IntegerPacker> keyPackers = new ArrayList();

	public static ThreadHandler getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new ThreadHandler();
		}
		return mInstance;
	}

	public List<OnThreadCompleteListener> getThreadCompleteListeners()
	{
		return mThreadCompleteListeners;
	}

	/**
	 * The key must be set before the thread starts, because the worker reads it to tag its
	 * Message.
	 */
	public void join2Thread(final OnThreadCompleteListener mThreadCompleteListener)
	{
		mThreadCompleteListener.setMsg_flag(getIntegerPacker());
		mThreadCompleteListeners.add(mThreadCompleteListener);

		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Object params = mThreadCompleteListener.runInThread();
				Message msg = Message.obtain();
				msg.what = mThreadCompleteListener.getMsg_flag().getmInteger().intValue();
				msg.obj = params;
				mHandler.sendMessage(msg);
			}
		});
		mThread.start();
	}

	/**
	 * Reuses a free key if one exists; otherwise it adds a key one above the highest. With keys 1
	 * and 2 both busy it makes 3, with 2 free it hands back 2, and with an empty pool it makes 1.
	 * If several keys are free, the last one in the list is taken.
	 */
	private IntegerPacker getIntegerPacker()
	{
		IntegerPacker packer = null;
		for (int i=0;i<keyPackers.size();i++)
		{
			if (!keyPackers.get(i).isInUse())
			{
				packer = keyPackers.get(i);
			}
		}

		if (packer==null)
		{
			int max =-1;
			for (int i=0;i<keyPackers.size();i++)
			{
				if (keyPackers.get(i).getmInteger()>max)
				{
					max =keyPackers.get(i).getmInteger();
				}
			}
			packer = new IntegerPacker();
			packer.setInUse(true);
			packer.setmInteger(max==-1?1:max+1);
			keyPackers.add(packer);
		}
		else
		{
			packer.setInUse(true);
		}

		return packer;
	}
	/**
	 * A reusable message key, plus whether a pending join2Thread call currently holds it.
	 */
	class IntegerPacker
	{
		private Integer mInteger;
		private boolean inUse;
		public Integer getmInteger() {
			return mInteger;
		}
		public void setmInteger(Integer mIntege) {
			this.mInteger = mIntege;
		}
		public boolean isInUse() {
			return inUse;
		}
		public void setInUse(boolean inUse) {
			this.inUse = inUse;
		}
	}

	/**
	 * onPreExecute runs before the task starts; onDoInBackground and then the runnable run on the
	 * background thread; onFinishExecute runs after both return. The task's result is always null.
	 */
	public void join2asyn(final Runnable runnable,OnAsyncCallback callback){
		MyAsyncTask asyncTask = new MyAsyncTask(callback,runnable);
		asyncTask.execute(new Object());
	}
	class MyAsyncTask extends AsyncTask<Object,String,Object> {

		private OnAsyncCallback onAsyncCallback;
		private Runnable runnable;
		public MyAsyncTask(OnAsyncCallback onAsyncCallback,Runnable runnable) {
			this.onAsyncCallback = onAsyncCallback;
			this.runnable = runnable;
		}

		@Override
		protected void onPreExecute() {
			if(onAsyncCallback != null) {
				onAsyncCallback.onPreExecute();
			}
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			if(onAsyncCallback != null) {
				onAsyncCallback.onDoInBackground();
			}
			if(runnable != null) {
				runnable.run();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			if(onAsyncCallback != null) {
				onAsyncCallback.onFinishExecute();
			}
			super.onPostExecute(o);
		}
	}
}
