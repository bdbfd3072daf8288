package com.quavalia.nextframework.core.distributed.remote_service.zookeeper.partition.bean;

/**
 * 分区表中的一个分区，由分区插件实现
 */
public class PartitionTableDetail {
}
