/*
 * Raised when a messager is asked for output before any content was set on the current thread; it
 * carries a system exception description.
 */
package com.quavalia.nextframework.core.support.messager.exception;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;

/**
 * 消息体内容为空异常
 */
public class EmptyMessageException extends SystemException {

    public EmptyMessageException(SystemExceptionDesc ed) {
        super(ed);
    }

}
