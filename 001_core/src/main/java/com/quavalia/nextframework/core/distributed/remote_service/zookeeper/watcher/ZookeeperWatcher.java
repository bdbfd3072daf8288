package com.quavalia.nextframework.core.distributed.remote_service.zookeeper.watcher;

/**
 * zookeeper watcher, 需要监听 Zookeeper 连接状态的服务实现此接口
 */
public interface ZookeeperWatcher {
    /**
     * 接收 Zookeeper 状态转化信息
     */
    void process(ConnectionState state);
}
