package com.quavalia.nextframework.core.distributed.remote_service.zookeeper.watcher;

import com.quavalia.nextframework.core.base.component.IBaseComponent;

import java.io.Closeable;

/**
 * Binds one Closeable cache to a watched path. getCache hands back that object so its holder can
 * close it.
 */
public interface IZookeeperGlobalCacheWatcher extends IBaseComponent {
    /**
     * 将监听用的 Cache 与指定路径绑定
     *
     * @param cache     提供监听机制的对象
     * @param workspace 监听的路径
     */
    void watch(Closeable cache, String workspace);

    /**
     * 返回监听对象
     */
    Closeable getCache();
}
