package com.quavalia.nextframework.core.support.monitor;

import com.quavalia.nextframework.core.base.component.IBaseComponent;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 监控
 */
public interface IMonitor extends IBaseComponent {

    /**
     * 具体的监控方法
     * 
     * @param joinpoint
     *            切入点
     * @return Object 监控结果
     */
    Object doMonitor(ProceedingJoinPoint joinpoint) throws Throwable;
}
