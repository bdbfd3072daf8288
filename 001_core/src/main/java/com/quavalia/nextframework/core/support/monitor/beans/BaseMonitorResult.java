/*
 * Base record for one monitored call: the request and step it belongs to, the target class, kind
 * and method, the request parameters, any exception with its kind, the time spent and the time it
 * was recorded. Values are set only through constructors and read through getters, and the fields
 * are private, so this class offers no way to change them after construction.
 */
package com.quavalia.nextframework.core.support.monitor.beans;

/**
 * 监控结果基类
 */
public abstract class BaseMonitorResult {

	/**
	 * 监控目标的类型
	 */
	public static enum MONITOR_TARGET_TYPE {
		CONTROLLER, SERVICE, DAO, SQL
	}

	/**
	 * 监控到的异常类型
	 */
	public static enum MONITOR_EXCEPTION_TYPE {
		BUSINESS, SYSTEM, PROTOCOL, UNKNOWN
	}

	/** 请求ID，同一次请求中的监控结果相同 */
	private String groupId;
	/** 步骤ID */
	private Long stepId;
	/** 目标类名 */
	private String targetName;
	/** 目标类型 */
	private MONITOR_TARGET_TYPE targetType;
	/** 方法名 */
	private String methodName;
	/** 请求参数 */
	private String requestParams;
	/** 异常堆栈 */
	private String exception;
	/** 异常类型 */
	private MONITOR_EXCEPTION_TYPE exceptionType;
	/** 耗时（毫秒），异常时为 -1 */
	private Long spendTime;
	/** 记录时间 */
	private Long runTime;

	/**
	 * Leaves every field null, and this class has no setters to fill them later.
	 */
	public BaseMonitorResult() {
	}

	public BaseMonitorResult(String groupId, Long stepId, String targetName, MONITOR_TARGET_TYPE targetType,
			String methodName, String requestParams, Long spendTime, Long runTime) {
		// Form for a call without an exception: passes null for both exception and exceptionType
		// to the full constructor.
		this(groupId, stepId, targetName, targetType, methodName, requestParams, null, null, spendTime, runTime);
	}

	public BaseMonitorResult(String groupId, Long stepId, String targetName, MONITOR_TARGET_TYPE targetType,
			String methodName, String requestParams, String exception, MONITOR_EXCEPTION_TYPE exceptionType,
			Long spendTime, Long runTime) {
		this.groupId = groupId;
		this.stepId = stepId;
		this.targetName = targetName;
		this.targetType = targetType;
		this.methodName = methodName;
		this.requestParams = requestParams;
		this.exception = exception;
		this.exceptionType = exceptionType;
		this.spendTime = spendTime;
		this.runTime = runTime;
	}

	public String getGroupId() {
		return groupId;
	}

	public Long getStepId() {
		return stepId;
	}

	public String getTargetName() {
		return targetName;
	}

	public MONITOR_TARGET_TYPE getTargetType() {
		return targetType;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getRequestParams() {
		return requestParams;
	}

	public String getException() {
		return exception;
	}

	public MONITOR_EXCEPTION_TYPE getExceptionType() {
		return exceptionType;
	}

	public Long getSpendTime() {
		return spendTime;
	}

	public Long getRunTime() {
		return runTime;
	}
}
