/*
 * Adapts a task to Callable by having call() delegate to execute(), so executors can run it.
 */
package com.quavalia.nextframework.core.support.task.background.bean;

/**
 * 后台任务基类
 * 
 * @param <V> 任务执行结果的类型
 */
public abstract class BackgroundTask<V> implements IBackgroundTask<V> {

    @Override
    public V call() throws Exception {
        return this.execute();
    }
}
