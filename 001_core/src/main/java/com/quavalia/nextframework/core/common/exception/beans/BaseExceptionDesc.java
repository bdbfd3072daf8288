/*
 * Holds the message, optional code and category that the framework's exceptions carry; subclasses
 * decide their serialized form through getSerializedData, and the business and protocol
 * descriptions return just the base map.
 */
package com.quavalia.nextframework.core.common.exception.beans;

import java.util.HashMap;
import java.util.Map;

/**
 * 异常描述基类
 */
public abstract class BaseExceptionDesc {

	public static enum EXCEPTION_TYPE {
		SYSTEM, BUSINESS, PROTOCOL
	}

	private String message;

	private String code;

	private EXCEPTION_TYPE exceptionType;

	/**
	 * 异常的序列化数据
	 */
	public abstract Map<String, Object> getSerializedData();

	/**
	 * 基础序列化数据：message、code、exceptionType
	 */
	protected Map<String, Object> getBaseSerializedData() {
		// A new map per call; unset fields appear with null values, and exceptionType stays an
		// enum constant.
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("message", message);
		data.put("code", code);
		data.put("exceptionType", exceptionType);
		return data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public EXCEPTION_TYPE getExceptionType() {
		return exceptionType;
	}

	public void setExceptionType(EXCEPTION_TYPE exceptionType) {
		this.exceptionType = exceptionType;
	}
}
