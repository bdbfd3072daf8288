/*
 * Holds a routing table of partitions: a dispatch strategy string plus two maps keyed the same
 * way. One map goes from key to a set of PartitionTableDetail entries, the other from key to
 * PartitionMetadata. Both maps start empty and are filled through the add methods or replaced
 * wholesale by the setters. getAllPartitionTable flattens the partition map into one set.
 */
package com.quavalia.nextframework.core.distributed.remote_service.zookeeper.partition.bean;

import com.quavalia.nextframework.core.base.component.datamodel.BaseDataModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PartitionTable extends BaseDataModel {
    // 分发策略
    private String dispatchStrategy;
    // 各 key 对应的分区列表信息
    private Map<String, Set<PartitionTableDetail>> partition;
    // 各 key 对应的分区 metadata 信息
    private Map<String, PartitionMetadata> metadata;

    public PartitionTable() {
        partition = new HashMap<>();
        metadata = new HashMap<>();
    }

    public String getDispatchStrategy() {
        return dispatchStrategy;
    }

    public void setDispatchStrategy(String dispatchStrategy) {
        this.dispatchStrategy = dispatchStrategy;
    }

    /**
     * Replaces any set already stored under the key rather than merging into it.
     */
    public void addPartition(String key, Set<PartitionTableDetail> value) {
        this.partition.put(key, value);
    }

    /**
     * Returns the live map, so changes made through it alter this table.
     */
    public Map<String, Set<PartitionTableDetail>> getPartition() {
        return partition;
    }

    public void setPartition(Map<String, Set<PartitionTableDetail>> partition) {
        this.partition = partition;
    }

    public void addMetadata(String key, PartitionMetadata value) {
        this.metadata.put(key, value);
    }

    public Map<String, PartitionMetadata> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, PartitionMetadata> metadata) {
        this.metadata = metadata;
    }

    /**
     * Builds a new set on each call, and entries equal under PartitionTableDetail equality
     * collapse: a→{p1,p2} and b→{p2,p3} yield {p1,p2,p3}. A null or empty map yields an empty set.
     */
    public Set<PartitionTableDetail> getAllPartitionTable() {
        Set<PartitionTableDetail> partitionSet = new HashSet<>();
        if (this.partition != null && this.partition.size() > 0) {
            Set<String> set = this.partition.keySet();
            for (String key : set) {
                Set<PartitionTableDetail> pSet = this.partition.get(key);
                partitionSet.addAll(pSet);
            }
        }
        return partitionSet;
    }

    @Override
    public String toString() {
        return "PartitionTable [dispatchStrategy=" + dispatchStrategy + ", partition=" + partition + ", metadata="
                + metadata + "]";
    }
}
