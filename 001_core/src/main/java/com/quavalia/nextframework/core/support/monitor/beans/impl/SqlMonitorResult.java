/*
 * Records one monitored SQL execution by adding a single string, holding the statement and its
 * parameters, to the fields kept by StandardMonitorResult. Both full constructors forward the
 * shared fields to the parent before storing that string; one takes exception text and type and
 * the other does not. toString prints the parent fields followed by sqlAndParams.
 */
package com.quavalia.nextframework.core.support.monitor.beans.impl;

import com.quavalia.nextframework.core.support.monitor.beans.BaseMonitorResult;

/**
 * SQL相关的监控
 */
public class SqlMonitorResult extends StandardMonitorResult {


	/**
	 * 执行的SQL语句及参数
	 */
	private String sqlAndParams;

	public SqlMonitorResult() {
	}

	public SqlMonitorResult(String groupId, Long stepId, String targetName,
			BaseMonitorResult.MONITOR_TARGET_TYPE targetType, String methodName,
			String requestParams, Long spendTime, Long runTime,
			String sqlAndParams) {
		super(groupId, stepId, targetName, targetType, methodName, requestParams, spendTime, runTime);
		this.sqlAndParams = sqlAndParams;
	}

	/**
	 * Exception text and exceptionType sit between requestParams and spendTime, matching the order
	 * of the parent constructor.
	 */
	public SqlMonitorResult(String groupId, Long stepId, String targetName,
			BaseMonitorResult.MONITOR_TARGET_TYPE targetType, String methodName,
			String requestParams, String exception,
			BaseMonitorResult.MONITOR_EXCEPTION_TYPE exceptionType, Long spendTime, Long runTime,
			String sqlAndParams) {
		super(groupId, stepId, targetName, targetType, methodName, requestParams, exception, exceptionType,
				spendTime, runTime);
		this.sqlAndParams = sqlAndParams;
	}

	public String getSqlAndParams() {
		return sqlAndParams;
	}

	public void setSqlAndParams(String sqlAndParams) {
		this.sqlAndParams = sqlAndParams;
	}

	@Override
    public String toString() {
        // A null sqlAndParams prints as null here rather than failing.
        return "SqlMonitorResult [groupId=" + getGroupId() + ", stepId=" + getStepId() + ", targetName="
                + getTargetName() + ", targetType=" + getTargetType() + ", methodName=" + getMethodName()
                + ", requestParams=" + getRequestParams() + ", exception=" + getException() + ", exceptionType="
                + getExceptionType() + ", spendTime=" + getSpendTime() + ", runTime=" + getRunTime()
                + ", sqlAndParams=" + sqlAndParams + "]";
    }

}
