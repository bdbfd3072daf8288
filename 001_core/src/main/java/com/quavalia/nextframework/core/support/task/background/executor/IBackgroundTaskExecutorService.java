package com.quavalia.nextframework.core.support.task.background.executor;

import com.quavalia.nextframework.core.base.component.IBaseComponent;
import com.quavalia.nextframework.core.support.task.background.bean.BackgroundTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 后台程序执行线程池服务接口
 * 
 * 
 */
public interface IBackgroundTaskExecutorService extends IBaseComponent {
    /**
     * 向线程池中提交任务
     * 
     * @param task 任务
     * @return Future<?>
     */
    <V> Future<V> submit(BackgroundTask<V> task);

    /**
     * 获取线程池执行器
     * 
     * @return ExecutorService
     */
    ExecutorService getExecutorService();
}
