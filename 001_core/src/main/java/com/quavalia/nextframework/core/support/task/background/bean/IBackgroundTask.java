package com.quavalia.nextframework.core.support.task.background.bean;

import java.util.concurrent.Callable;

/**
 * 后台任务接口
 * 
 * @param <V> 任务执行结果的类型
 */
public interface IBackgroundTask<V> extends Callable<V> {

    /**
     * 任务执行
     * 
     * @return 执行结果
     * @throws Exception 任务执行异常
     */
    V execute() throws Exception;
}
