/*
 * Raised by code checks to reject a bean at startup, carrying the failing rule's message in its
 * SystemExceptionDesc.
 */
package com.quavalia.nextframework.core.support.code_checker.exception;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;

public class CodeCheckerException extends SystemException {

  public CodeCheckerException(SystemExceptionDesc desc) {
    super(desc);
  }

}
