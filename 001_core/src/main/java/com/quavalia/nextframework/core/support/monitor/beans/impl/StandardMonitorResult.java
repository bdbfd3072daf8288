/*
 * Concrete monitor result with no fields of its own, and the parent of the HTTP and SQL results.
 * Both full constructors pass every argument unchanged to BaseMonitorResult, and the second also
 * passes exception text and type.
 */
package com.quavalia.nextframework.core.support.monitor.beans.impl;

import com.quavalia.nextframework.core.support.monitor.beans.BaseMonitorResult;

/**
 * 标准的监控结果
 */
public class StandardMonitorResult extends BaseMonitorResult {
	public StandardMonitorResult() {
	}

	public StandardMonitorResult(String groupId, Long stepId,
			String targetName, MONITOR_TARGET_TYPE targetType,
			String methodName, String requestParams, Long spendTime, Long runTime) {
		super(groupId, stepId, targetName, targetType, methodName,
				requestParams, spendTime, runTime);
	}

	public StandardMonitorResult(String groupId, Long stepId,
			String targetName, MONITOR_TARGET_TYPE targetType,
			String methodName, String requestParams, String exception,
			MONITOR_EXCEPTION_TYPE exceptionType, Long spendTime, Long runTime) {
		super(groupId, stepId, targetName, targetType, methodName,
				requestParams, exception, exceptionType, spendTime, runTime);
	}

	@Override
    public String toString() {
        // HttpMonitorResult and SqlMonitorResult override this with their own prefix and extra
        // fields, and every value here comes through the base getters.
        return "StandardMonitorResult [groupId=" + getGroupId() + ", stepId=" + getStepId()
                + ", targetName=" + getTargetName() + ", targetType=" + getTargetType() + ", methodName="
                + getMethodName() + ", requestParams=" + getRequestParams() + ", exception=" + getException()
                + ", exceptionType=" + getExceptionType() + ", spendTime=" + getSpendTime() + ", runTime="
                + getRunTime() + "]";
    }

}
