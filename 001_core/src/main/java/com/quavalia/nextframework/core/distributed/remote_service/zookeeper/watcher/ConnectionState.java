/*
 * States passed to ZookeeperWatcher.process as the Zookeeper connection changes.
 */
package com.quavalia.nextframework.core.distributed.remote_service.zookeeper.watcher;

public enum ConnectionState {
    CONNECTED,
    SUSPENDED,
    RECONNECTED,
    LOST,
    READ_ONLY
}
