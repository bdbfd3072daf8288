/*
 * Business exception built from a BusinessExceptionDesc; it only passes the descriptor to
 * BusinessException and adds no behaviour.
 */
package com.quavalia.nextframework.core.common.exception.impl.internal.business;

import com.quavalia.nextframework.core.common.exception.beans.impl.BusinessExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.BusinessException;

/**
 * 标准业务异常
 * 
 */
public class StandardBusinessException extends BusinessException {

	public StandardBusinessException(BusinessExceptionDesc desc) {
		super(desc);
	}

}
