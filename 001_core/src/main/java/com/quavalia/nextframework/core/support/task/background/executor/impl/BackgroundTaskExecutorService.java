/*
 * Spring component that holds one cached thread pool, created along with the bean. It runs
 * submitted BackgroundTasks, exposes the pool, and shuts it down when the bean is destroyed.
 */
package com.quavalia.nextframework.core.support.task.background.executor.impl;

import com.quavalia.nextframework.core.base.component.impl.BaseComponent;
import com.quavalia.nextframework.core.support.task.background.bean.BackgroundTask;
import com.quavalia.nextframework.core.support.task.background.executor.IBackgroundTaskExecutorService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.PreDestroy;

import org.springframework.stereotype.Component;

/**
 * 后台程序执行线程池服务类
 * 
 * 
 */
@Component("backgroundTaskExecutorService")
public class BackgroundTaskExecutorService extends BaseComponent implements IBackgroundTaskExecutorService {
    // 线程池
    private ExecutorService pool = Executors.newCachedThreadPool();

    /**
     * 向线程池中提交任务
     * 
     * @param task 任务
     * @return Future<?>
     */
    @Override
    public <V> Future<V> submit(BackgroundTask<V> task) {
        // The Future yields execute()'s result, or its exception wrapped in an ExecutionException.
        return pool.submit(task);
    }

    /**
     * 获取线程池执行器
     * 
     * @return ExecutorService
     */
    @Override
    public ExecutorService getExecutorService() {
        // Every caller gets this same shared pool, so shutting it down stops it for all
        // submitters.
        return pool;
    }

    /**
     * 关闭线程池
     */
    @PreDestroy
    private void destory() {
        if (pool != null) {
            logger.info("开始关闭后台任务线程池");
            // Interrupts running tasks, and later submissions are rejected.
            pool.shutdownNow();
            logger.info("后台任务线程池关闭成功");
        }
    }
}
