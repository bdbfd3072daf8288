package com.quavalia.nextframework.core.distributed.remote_service.zookeeper.partition.bean;

/**
 * 分区的元数据，由分区插件实现
 */
public class PartitionMetadata {
}
