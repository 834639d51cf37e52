/*
 * Abstract FragmentActivity base that routes every message of its own Handler to the subclass's
 * onMessage and lets callers post Runnables to that Handler. It also offers dp-to-px and resource
 * lookups, inflates layouts through a LayoutInflater it builds in onCreate or lazily on first use,
 * and records the id of the thread that ran onCreate or onNewIntent.
 */
package com.drameto.manhua.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 通用BaseActivity
 * 
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs the activity; each message is handed to onMessage.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseActivity.this.onMessage(msg);
		}
	};

	/**
	 * 获取默认的Handler,处理任务为Runnable的任务。
	 * 
	 * @return 默认的UIHandler
	 */
	public Handler getHandler() {
		return handler;
	}

	private LayoutInflater inflater;

	/**
	 * Any Throwable from LayoutInflater.from leaves inflater null and returns false, so callers
	 * can retry later.
	 */
	private boolean initInflater() {
		try {
			inflater = LayoutInflater.from(this);
		} catch (Throwable thr) {
			inflater = null;
		}
		return inflater != null;
	}

	/**
	 * 消息处理
	 * 
	 * @param msg
	 */
	protected abstract void onMessage(Message msg);

	/**
	 * 提交Runnable任务到UIHandler中
	 * 
	 * @param task
	 *            等待处理的任务
	 * @return
	 */
	public boolean postTask(Runnable task) {
		return handler.post(task);
	}

	/**
	 * 将dip 单位转换为px单位
	 * 
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating to round to nearest; e.g. 3 dp at density 1.5 gives 4.5 + 0.5
		// = 5.0, so 5 px.
		return (int) (dp * scale + 0.5f);
	}

	public int dipToPx(float dp) {
		return dpToPx(this, dp);
	}

	/**
	 * 转换color值
	 * 
	 * @param id
	 * @return
	 */
	public int resolveColor(int id) {
		return getResources().getColor(id);
	}

	/**
	 * 转换dimens值
	 * 
	 * @param id
	 * @return
	 */
	public int resolveDimensionPixelSize(int id) {
		return getResources().getDimensionPixelSize(id);
	}

	/**
	 * Thread id from Process.myTid, taken in onCreate and onNewIntent; 0 before onCreate runs.
	 */
	private int threadId;

	public int getThreadId() {
		return threadId;
	}

	/**
	 * 根据layoutId获取View实例，一般View为ViewGroup或FrameLayout
	 * 
	 * @param layoutResId
	 * @return
	 */
	public View inflateView(int layoutResId) {
		View view = null;
		// Short-circuits so the inflater is rebuilt only when missing; returns null if it still
		// cannot be built. Inflating with a null root means the layout's root parameters are not
		// applied to any parent.
		if (inflater != null || initInflater()) {

			view = inflater.inflate(layoutResId, null);

		}
		return view;
	}

	/**
	 * 如果继承本类不实现此方法，在Activity的onCreate 调用Activity.onCreate
	 * 参数为savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Recorded before super.onCreate so the value is set even while the framework is creating
		// the activity.
		threadId = Process.myTid();
		super.onCreate(savedInstanceState);
		initInflater();
	}



	/**
	 * 如果继承本类不实现此方法，在Activity的onNewIntent 调用Activity.onNewIntent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		threadId = Process.myTid();
		super.onNewIntent(intent);
	}


}
