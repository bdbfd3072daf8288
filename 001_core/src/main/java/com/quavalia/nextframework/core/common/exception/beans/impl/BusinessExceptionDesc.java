/*
 * Describes a business error: both constructors fix the type to BUSINESS, the two-argument one
 * also sets a code, and serialization adds nothing to the base fields.
 */
package com.quavalia.nextframework.core.common.exception.beans.impl;

import com.quavalia.nextframework.core.common.exception.beans.BaseExceptionDesc;

import java.util.Map;

public class BusinessExceptionDesc extends BaseExceptionDesc {

	public BusinessExceptionDesc(String message) {
		this.setMessage(message);
		this.setExceptionType(EXCEPTION_TYPE.BUSINESS);
	}

	public BusinessExceptionDesc(String message, String code) {
		this(message);
		this.setCode(code);
	}

	@Override
	public Map<String, Object> getSerializedData() {
		return getBaseSerializedData();
	}
}
