/*
 * Runs a Runnable on a newly created executor chosen by an integer type code, reached through a
 * lazily built singleton. getInstance loads the nested Holder class on its first call, and Holder
 * constructs the single instance through the private constructor. start builds a fresh pool on
 * each call, submits the task, then calls shutdown so the pool stops once that task finishes. The
 * scheduled type is the exception: it queues the task to run after a two second delay.
 */
package com.melratix.manager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 说明:单例模式
 * 懒汉式(饱汉式)
 * 1.保证所看实例化只执行一次.
 * 2.提供全局访问点.
 */
public class ThreadManager {

    /**
     * 单例模式
     * 1.加载ThreadManager单例不会实例化对象.
     * 2.当调用getInstance方法,会去加载Holder,并实例化单例,实例化单例==实例化线程池管理器.
     */
    private ThreadManager() {
    }

    /**
     * Sizing for the THREAD_CUSTOM pool: one core thread, at most three threads, a four-slot
     * bounded task queue, and a ten second idle limit (seconds, per the TimeUnit passed below) for
     * threads beyond the core.
     */
    private final int CORE_POOL_SIZE = 1;
    private final int MAX_POOL_SIZE = 3;
    private final int BLOCK_SIZE = 4;
    private final long KEEP_ALIVE_TIME = 10;

    /**
     * 内部类
     * 为了方便使用静态方法
     * 1.不用再去创建对象.
     * 2.内部变量也要是静态的.
     */
    private static class Holder {
        /**
         * The JVM initializes this when getInstance first touches Holder, so class loading makes
         * the construction happen once.
         */
        private static ThreadManager INSTANCE = new ThreadManager();
    }

    public static ThreadManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Type codes accepted by start; any other value leaves executorService null, and the task is
     * then dropped without running.
     */
    public static final int THREAD_CACHE = 100;
    public static final int THREAD_SCHEDULED = 104;
    public static final int THREAD_FIX = 102;
    public static final int THREAD_SINGLE = 103;
    public static final int THREAD_CUSTOM = 105;

    /**
     * 开启任务
     *
     * @param threadType 线程池类型
     */
    public void start(Runnable runnable, int threadType) {

        ExecutorService executorService = null;

        switch (threadType) {
            //缓存的
            case THREAD_CACHE:
                executorService = Executors.newCachedThreadPool();
                break;
            //定时
            case THREAD_SCHEDULED:
                // Returns early because schedule, not execute, submits the task, so the shared
                // execute and shutdown steps below are skipped for this type.
                ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(1);
                scheduledThreadPool.schedule(runnable, 2, TimeUnit.SECONDS);//延迟2执行.
                return;
            //固定数量
            case THREAD_FIX:
                executorService = Executors.newFixedThreadPool(1);
                break;
            //单个
            case THREAD_SINGLE:
                executorService = Executors.newSingleThreadExecutor();
                break;
            //自定义线程池
            case THREAD_CUSTOM:
                executorService = new ThreadPoolExecutor(CORE_POOL_SIZE,//核心池的大小
                        MAX_POOL_SIZE,//线程池中的最大线程数
                        KEEP_ALIVE_TIME,//表示出了核心线程池数量之外的线程在空闲的时候最大保持空闲时间
                        TimeUnit.SECONDS,//单位
                        new ArrayBlockingQueue<Runnable>(BLOCK_SIZE));//最大任务数
                break;
        }
        // Null here means start received a type code it does not handle.
        if (null == executorService) return;

        executorService.execute(runnable);
        // shutdown does not cancel the task just submitted; it refuses new submissions and lets
        // the pool's threads exit after that task completes.
        executorService.shutdown();
    }

}
