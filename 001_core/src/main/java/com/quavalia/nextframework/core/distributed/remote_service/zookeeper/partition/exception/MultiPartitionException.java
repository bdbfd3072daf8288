/*
 * Gives this failure its own SystemException subtype so callers can catch it separately; it only
 * passes the description up.
 */
package com.quavalia.nextframework.core.distributed.remote_service.zookeeper.partition.exception;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;

public class MultiPartitionException extends SystemException {
    public MultiPartitionException(SystemExceptionDesc systemExceptionDesc) {
        super(systemExceptionDesc);
    }
}
