/*
 * Records one monitored HTTP call. It adds the target URL, HTTP method, content transfer type,
 * parameter string and response text to the identity and timing fields kept by
 * StandardMonitorResult. Each full constructor passes the shared fields to the parent first and
 * then stores the HTTP fields. The two full constructors differ only in whether exception text and
 * exception type are supplied. With the no-argument constructor, a result can be filled in
 * afterwards through the setters.
 */
package com.quavalia.nextframework.core.support.monitor.beans.impl;

import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.quavalia.nextframework.core.support.monitor.beans.BaseMonitorResult;

/**
 * httpUtil调用的监控信息
 */
public class HttpMonitorResult extends StandardMonitorResult {

	
	/**
	 * 调用的URL
	 */
	private String url;
	
	/**
	 * 调用的方法类型get|post等
	 */
	private CommonUtils.HttpUtil.HTTP_METHOD method;
	
	/**
	 * 请求内容的提交方式
	 */
    private CommonUtils.HttpUtil.HTTP_CONTENT_TRANSFER_TYPE transferType;
    
    /**
     * 请求参数
     */
	private String params;
	
	/**
	 * 服务调用返回的响应
	 */
	private String responseText;
	
	public HttpMonitorResult() {
	}

	/**
	 * Variant without exception arguments: groupId through runTime go to the parent, and the last
	 * five arguments fill this class's fields in order.
	 */
	public HttpMonitorResult(String groupId, Long stepId, String targetName,
			BaseMonitorResult.MONITOR_TARGET_TYPE targetType, String methodName,
			String requestParams, Long spendTime, Long runTime, String url,
			CommonUtils.HttpUtil.HTTP_METHOD method,
			CommonUtils.HttpUtil.HTTP_CONTENT_TRANSFER_TYPE transferType, String params,
			String responseText) {
		super(groupId, stepId, targetName, targetType, methodName, requestParams, spendTime,
				runTime);
		this.url = url;
		this.method = method;
		this.transferType = transferType;
		// params is stored apart from requestParams, which goes to the parent, and the two are set
		// independently of each other.
		this.params = params;
		this.responseText = responseText;
	}

	/**
	 * Same as above, but exception text and exceptionType are also forwarded to the parent, placed
	 * between requestParams and spendTime in the argument list.
	 */
	public HttpMonitorResult(String groupId, Long stepId, String targetName,
			BaseMonitorResult.MONITOR_TARGET_TYPE targetType, String methodName,
			String requestParams, String exception,
			BaseMonitorResult.MONITOR_EXCEPTION_TYPE exceptionType, Long spendTime, Long runTime,
			String url, CommonUtils.HttpUtil.HTTP_METHOD method,
			CommonUtils.HttpUtil.HTTP_CONTENT_TRANSFER_TYPE transferType, String params,
			String responseText) {
		super(groupId, stepId, targetName, targetType, methodName, requestParams, exception,
				exceptionType, spendTime, runTime);
		this.url = url;
		this.method = method;
		this.transferType = transferType;
		this.params = params;
		this.responseText = responseText;
	}

	
	

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public CommonUtils.HttpUtil.HTTP_METHOD getMethod() {
		return method;
	}

	public void setMethod(CommonUtils.HttpUtil.HTTP_METHOD method) {
		this.method = method;
	}

	public CommonUtils.HttpUtil.HTTP_CONTENT_TRANSFER_TYPE getTransferType() {
		return transferType;
	}

	public void setTransferType(CommonUtils.HttpUtil.HTTP_CONTENT_TRANSFER_TYPE transferType) {
		this.transferType = transferType;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getResponseText() {
		return responseText;
	}

	public void setResponseText(String responseText) {
		this.responseText = responseText;
	}

	@Override
    public String toString() {
        // Parent fields are read through their getters and this class's fields directly, and any
        // null field prints as the text null.
        return "HttpMonitorResult [groupId=" + getGroupId() + ", stepId=" + getStepId()
                + ", targetName=" + getTargetName() + ", targetType=" + getTargetType() + ", methodName="
                + getMethodName() + ", requestParams=" + getRequestParams() + ", exception=" + getException()
                + ", exceptionType=" + getExceptionType() + ", spendTime=" + getSpendTime() + ", runTime="
                + getRunTime() + ", url=" + url + ", method=" + method
                + ", transferType=" + transferType + ", params=" + params + ", responseText=" + responseText + "]";
    }

   
}
