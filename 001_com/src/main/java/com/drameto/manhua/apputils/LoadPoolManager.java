/*
 * Throttles URL-keyed load tasks: at most WORK_CAPCITY run at once, and up to MAX_CAPCITY wait in
 * a no-repeat fixed-size stack. enqueTask pushes a task, then tries to move one from the stack
 * into workedSet, running its runnable on the calling thread. When a load ends, sendFinishMsg
 * posts the URL to the singleton's handler. The handler removes the matching worker and starts the
 * next staged task.
 */
package com.drameto.manhua.apputils;

import android.os.Handler;
import android.os.Message;

import com.drameto.manhua.data.NoRepeatFixedSizeStack;

import java.util.ArrayList;

public class LoadPoolManager
{
	public static final int	WORK_CAPCITY	= 3;

	public static final int	MAX_CAPCITY		= 9;

	public static final int		MSG_WHAT_CHECK_STATUS	= 0x9871;

	private Handler				mHandler		= new Handler()
												{
													@Override
													public void handleMessage(Message msg)
													{
														onHandleMessage(msg);
													}
												};

	private LoadWrapperFixSizeStack	stagedStack	= new LoadWrapperFixSizeStack(MAX_CAPCITY);

	private ArrayList<LoadWrapper>	workedSet	= new ArrayList<LoadWrapper>();

	private static LoadPoolManager	instance;

	private LoadPoolManager()
	{
	}

	public Handler getHandler()
	{
		return mHandler;
	}

	public static LoadPoolManager get()
	{
		if (instance == null)
		{
			instance = new LoadPoolManager();
		}

		return instance;
	}

	public void enqueTask(LoadWrapper loadWrapper)
	{
		// If the push hands back an entry, its URL is treated as finished, so any running slot
		// holding it is released before new work starts.
		LoadWrapper removeLoadWrapper = stagedStack.pushOccupy(loadWrapper);
		if (removeLoadWrapper != null)
		{
			// 移除掉了重复元素应马上检查是否在已经包含的
			onWorkEndedCheck(removeLoadWrapper.getLoadURL());
		}
		checkWorkTasks();
	}

	public void enqueTask(String url, Runnable runnable)
	{
		LoadWrapper loadWrapper = new LoadWrapper(url, runnable);
		enqueTask(loadWrapper);
	}

	/**
	 * At most one task starts per call, even when several slots are free. Each later enqueue or
	 * finish message can start another.
	 */
	private void checkWorkTasks()
	{
		if (workedSet.size() < WORK_CAPCITY)
		{
			// 取出放入工作集合，开启下载线程
			LoadWrapper runWrapper = stagedStack.pop();
			if (runWrapper != null)
			{
				workedSet.add(runWrapper);
				runWrapper.getRunnable().run();
			}
		}
	}

	/**
	 * 保证要下载的指定URL资源完毕之后调用此函数，以便释放线程池资源
	 */
	private void onWorkEndedCheck(String url)
	{
		int delindex = -1;
		// The loop keeps the last matching index, so with duplicate URLs only the latest entry is
		// removed per finish.
		for (int i = 0; i < workedSet.size(); i++)
		{
			if (workedSet.get(i).getLoadURL().equals(url))
			{
				delindex = i;
			}
		}

		if (delindex != -1)
		{
			LoadWrapper wrapper = workedSet.remove(delindex);
		}
		checkWorkTasks();
	}

	/**
	 * 当下载结束后发送此信息
	 */
	public static void sendFinishMsg(String url)
	{
		Message msg = Message.obtain();
		msg.what = MSG_WHAT_CHECK_STATUS;
		msg.obj = url;
		get().getHandler().sendMessage(msg);
	}

	public void reset()
	{
		stagedStack.clear();
		workedSet.clear();
	}

	public void free()
	{
		stagedStack.clear();
		workedSet.clear();
		// After free, get() creates a fresh instance with a new handler, and later finish messages
		// go there.
		mHandler = null;
		instance = null;
	}

	private void onHandleMessage(Message msg)
	{
		switch (msg.what)
		{
		case MSG_WHAT_CHECK_STATUS:
			String url = (String) msg.obj;
			onWorkEndedCheck(url);
			break;
		}
	}

	public static class LoadWrapperFixSizeStack extends NoRepeatFixedSizeStack<LoadWrapper>
	{
		public LoadWrapperFixSizeStack(int capacity)
		{
			super(capacity);
		}

		@Override
		public boolean toCompare(LoadWrapper e0, LoadWrapper e1)
		{
			// Wrappers match only when both URLs are non-null and equal, so null-URL tasks never
			// count as duplicates.
			return (e0.getLoadURL() != null && e1.getLoadURL() != null && e0.getLoadURL().equals(e1.getLoadURL()));
		}
	}

	public static class LoadWrapper
	{
		private String		loadURL	= null;

		private Runnable	runnable;

		public LoadWrapper(String loadURL, Runnable runnable)
		{
			super();
			this.loadURL = loadURL;
			this.runnable = runnable;
		}

		public String getLoadURL()
		{
			return loadURL;
		}

		public void setLoadURL(String loadURL)
		{
			this.loadURL = loadURL;
		}

		public Runnable getRunnable()
		{
			return runnable;
		}

		public void setRunnable(Runnable runnable)
		{
			this.runnable = runnable;
		}
	}
}
