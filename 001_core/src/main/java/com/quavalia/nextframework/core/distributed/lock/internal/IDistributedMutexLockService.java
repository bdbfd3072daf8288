/*
 * Marker subtype of the distributed lock service that declares no methods of its own.
 */
package com.quavalia.nextframework.core.distributed.lock.internal;

import com.quavalia.nextframework.core.distributed.lock.IDistributedLockService;

public interface IDistributedMutexLockService extends IDistributedLockService {

}
