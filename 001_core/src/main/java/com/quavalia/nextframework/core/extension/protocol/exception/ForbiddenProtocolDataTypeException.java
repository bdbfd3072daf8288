/*
 * Raised by ProtocolBuilder when response data is not a ProtocolOut, Map, List or object array;
 * the description goes straight to SystemException.
 */
package com.quavalia.nextframework.core.extension.protocol.exception;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;

public class ForbiddenProtocolDataTypeException extends SystemException {
    public ForbiddenProtocolDataTypeException(SystemExceptionDesc desc) {
        super(desc);
    }
}
