package com.quavalia.nextframework.core.distributed.remote_service.zookeeper.bean;

/**
 * 记录ZK的状态信息
 *
 */
public class ZookeeperStatus {
}
