/*
 * Abstract base for SQL monitors that adds a helper turning an intercepted call's arguments into
 * one logged string.
 */
package com.quavalia.nextframework.core.support.monitor.impl.sqlmonitor;

import com.quavalia.nextframework.core.support.monitor.BaseMonitor;

import java.util.Arrays;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * sql监控基类
 * 
 */
public abstract class BaseSqlMonitor extends BaseMonitor {

	/**
	 * 获取要记录的sql信息
	 * 
	 * @param joinpoint 切入点
	 * @return 参数字符串
	 */
	protected String getSqlInfo(ProceedingJoinPoint joinpoint) {
		// For example, arguments "select 1" and 5 give "[select 1, 5]".
		return Arrays.toString(joinpoint.getArgs());
	}
}
