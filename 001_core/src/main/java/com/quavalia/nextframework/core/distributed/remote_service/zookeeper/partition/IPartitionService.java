/*
 * Declares the partition lookup component. It is set up either from local configuration in
 * standalone mode, or from Zookeeper-supplied partition data plus the given properties in
 * distributed mode. Once set up, it answers queries over that partition data: per provider, by id,
 * in total, and as the whole PartitionTable. The metadata and dispatch-strategy getters also read
 * from that table.
 */
package com.quavalia.nextframework.core.distributed.remote_service.zookeeper.partition;

import com.quavalia.nextframework.core.base.component.IBaseComponent;
import com.quavalia.nextframework.core.distributed.remote_service.zookeeper.partition.bean.PartitionMetadata;
import com.quavalia.nextframework.core.distributed.remote_service.zookeeper.partition.bean.PartitionTable;
import com.quavalia.nextframework.core.distributed.remote_service.zookeeper.partition.bean.PartitionTableDetail;

import java.util.Properties;
import java.util.Set;

public interface IPartitionService extends IBaseComponent {
    /**
     * 单机模式加载分区配置
     */
    void initForStandaloneEnv();

    /**
     * 分区集群模式初始化，使用 Zookeeper 提供的分区信息
     */
    void initForDistributedEnv(Properties properties);

    /**
     * 获取分区配置参数
     */
    Properties getConfiguration();

    /**
     * 获取分发策略
     */
    String getDispatchStrategy();

    /**
     * 根据 providerName 获取分区信息
     */
    Set<PartitionTableDetail> getPartitionByProvider(String providerName);

    /**
     * 根据 providerName 获取分区数
     */
    int getPartitionCountByProvider(String providerName);

    /**
     * 获取所有分区信息
     */
    Set<PartitionTableDetail> getAllPartition();

    PartitionTableDetail getPartition(String id);

    boolean containsPartition(String id);

    /**
     * 获取分区数
     */
    int getPartitionCount();

    PartitionMetadata getMetadata(String appName);

    PartitionMetadata getMetadataByServicePrefix(String servicePrefix);

    Set<String> getNamespace(String namespace);

    /**
     * Exposes the whole table: the partition sets and metadata, both keyed per entry, together
     * with the dispatch strategy.
     */
    PartitionTable getPartitionTable();

}
