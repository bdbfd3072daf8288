/*
 * Monitoring result for a controller request that adds the local address, the port and the URI to
 * the common fields. The first ten constructor arguments go unchanged to StandardMonitorResult.
 */
package com.quavalia.nextframework.core.support.monitor.beans.impl;

/**
 * Controller 请求的监控结果
 */
public class ControllerMonitorResult extends StandardMonitorResult {

	/** 请求的本地地址 */
	private String ip;

	/** 请求的端口 */
	private Integer port;

	/** 请求的URI */
	private String uri;

	public ControllerMonitorResult(String groupId, Long stepId, String targetName,
			MONITOR_TARGET_TYPE targetType, String methodName, String requestParams, String exception,
			MONITOR_EXCEPTION_TYPE exceptionType, Long spendTime, Long runTime, String ip, Integer port, String uri) {
		super(groupId, stepId, targetName, targetType, methodName, requestParams, exception, exceptionType,
				spendTime, runTime);
		this.ip = ip;
		this.port = port;
		this.uri = uri;
	}

	public String getIp() {
		return ip;
	}

	public Integer getPort() {
		return port;
	}

	public String getUri() {
		return uri;
	}

	@Override
	public String toString() {
		// BaseMonitorResult keeps its fields private, so they are read through getters here; all
		// thirteen values are printed, and nulls appear as null.
		return "ControllerMonitorResult [groupId=" + getGroupId() + ", stepId=" + getStepId() + ", targetName="
				+ getTargetName() + ", targetType=" + getTargetType() + ", methodName=" + getMethodName()
				+ ", requestParams=" + getRequestParams() + ", exception=" + getException() + ", exceptionType="
				+ getExceptionType() + ", spendTime=" + getSpendTime() + ", runTime=" + getRunTime() + ", ip=" + ip
				+ ", port=" + port + ", uri=" + uri + "]";
	}
}
