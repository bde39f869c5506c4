/*
 * Holds one lazily created instance that wraps a PausableThreadPool with 3 core threads, at most 5
 * threads and a 120-second keep-alive, fed by an unbounded LinkedBlockingQueue. HttpTask submits
 * itself through execute and calls removeTask on success. Because the queue never fills,
 * ThreadPoolExecutor queues extra tasks instead of adding threads, so at most 3 threads run at
 * once.
 */
package com.telbevio.emp.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

//http任务管理类，唯一实例，负责http请求任务的提交、移除及清空队列等操作。
public class TaskExecutor {

    private PausableThreadPool executor;
    /**
     * The constructor replaces this queue with a new one. The pool and clearQueue both use that
     * constructor-made queue.
     */
    private BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    private static TaskExecutor instance = null;

    private TaskExecutor() {
        workQueue = new LinkedBlockingQueue<Runnable>();
        executor = new PausableThreadPool(3, 5, 120, TimeUnit.SECONDS, workQueue);
    }

    /**
     * 获取实例
     * @return TaskExecutor
     */
    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();//此类私有构造函数，只允许本类的方法进行调用
        }
        return instance;
    }

    public void execute(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }

    /**
     * Waiting tasks are dropped without running, so their handlers receive no success or failure
     * message.
     */
    public void clearQueue() {
        if (instance != null && executor != null) {
            workQueue.clear();
        }
    }

    /**
     * ThreadPoolExecutor.remove only takes a task out of the waiting queue; a task already running
     * is not stopped.
     */
    public void removeTask(Runnable task) {
        if (task != null) {
            executor.remove(task);
        }
    }

    /**
     * Lets the queued tasks finish, stops the pool and drops the instance, so the next
     * getInstance builds a new pool.
     */
    public void shutdown() {
        executor.shutdown();
        instance = null;
    }
    
    
}
