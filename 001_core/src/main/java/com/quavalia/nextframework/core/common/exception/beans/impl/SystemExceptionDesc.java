/*
 * Describes a system-level error for the framework's exception types; each constructor marks the
 * type SYSTEM and records some of message, code and cause. Constructors without a message use the
 * fixed default text, and those without a throwable leave it null. convertFromNativeException
 * wraps any exception as a FrameworkInternalSystemException carrying that default message.
 */
package com.quavalia.nextframework.core.common.exception.beans.impl;

import com.quavalia.nextframework.core.common.exception.beans.BaseExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;

import java.util.Map;

public class SystemExceptionDesc extends BaseExceptionDesc {
	private Throwable throwable;
	/**
	 * An instance field despite its constant-style name; only the two throwable-first constructors
	 * use it.
	 */
	private final String DEFAULT_MESSAGE = "系统异常";

	public SystemExceptionDesc(Throwable throwable) {
		this.setMessage(DEFAULT_MESSAGE);
		this.throwable = throwable;
		this.setExceptionType(EXCEPTION_TYPE.SYSTEM);
	}

	public SystemExceptionDesc(Throwable throwable, String code) {
		this.throwable = throwable;
		this.setMessage(DEFAULT_MESSAGE);
		this.setCode(code);
		this.setExceptionType(EXCEPTION_TYPE.SYSTEM);
	}

	public SystemExceptionDesc(String message) {
		this.setMessage(message);
		this.setExceptionType(EXCEPTION_TYPE.SYSTEM);
	}

	public SystemExceptionDesc(String message, String code) {
		this.setMessage(message);
		this.setExceptionType(EXCEPTION_TYPE.SYSTEM);
		this.setCode(code);
	}

	public SystemExceptionDesc(String message, Throwable throwable) {
		this.throwable = throwable;
		this.setMessage(message);
		this.setExceptionType(EXCEPTION_TYPE.SYSTEM);
	}

	public SystemExceptionDesc(String message, String code, Throwable throwable) {
		this.throwable = throwable;
		this.setMessage(message);
		this.setExceptionType(EXCEPTION_TYPE.SYSTEM);
		this.setCode(code);
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	public static SystemException convertFromNativeException(Exception e) {
		return new FrameworkInternalSystemException(new SystemExceptionDesc(e));
	}

	@Override
	public Map<String, Object> getSerializedData() {
		// Returns only what the base class serializes; this class adds nothing of its own.
		return getBaseSerializedData();
	}
}
