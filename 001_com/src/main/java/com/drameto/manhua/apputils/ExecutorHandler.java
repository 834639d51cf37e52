/*
 * Wraps one executor built by ReDefaultConfigurationFactory with the configured image thread pool
 * size, the value 7, and its own deque of capacity 10 as the task queue. genrateSizedExecutor
 * makes a new helper for each call, so executors from separate calls never share a queue.
 */
package com.drameto.manhua.apputils;

import com.drameto.manhua.AppConfig;
import com.drameto.manhua.data.LIFOSizedLinkedBlockingDeque;
import com.nostra13.universalimageloader.core.assist.deque.LinkedBlockingDeque;

import java.util.concurrent.Executor;

/**
 * 定义一个有数量限制的线程池 他将以后进先出的方式区执行！
 * 
 */
public class ExecutorHandler {
	private LinkedBlockingDeque<Runnable> runnables = new LIFOSizedLinkedBlockingDeque<Runnable>(
			10);
	private Executor executor = null;

	public ExecutorHandler() {
		executor = createExecutor();
	}

	public static Executor genrateSizedExecutor() {
		ExecutorHandler handler = new ExecutorHandler();
		return handler.getExecutor();
	}

	public Executor getExecutor() {
		return executor;
	}

	private Executor createExecutor() {
		Executor executor = ReDefaultConfigurationFactory.createExecutor(
				AppConfig.LOCAL_LOAD_IMG_THREAD_POOL_SIZE,
				7, runnables);
		return executor;
	}

	/**
	 * Tasks go straight to the executor, which queues them in runnables when every thread is busy.
	 */
	public void addRunnable(Runnable runnable) {
		executor.execute(runnable);
	}
}
