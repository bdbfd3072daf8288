/*
 * Holds two mutable strings, a partition and a request URL, for a protocol response; both may be
 * set in the constructor or later through setters.
 */
package com.quavalia.nextframework.core.common.utils.base.http.response;

/**
 * Protocol 接口返回真正内容的元数据信息
 */
public class ProtocolOutResponseMetadata {

    /** 分区信息，视现实情况取真 */
    private String partition;

    /** 请求 Protocol 接口的 URL */
    private String url;

    /**
     * Leaves both fields null, so toString then prints partition=null and url=null.
     */
    public ProtocolOutResponseMetadata() {
    }

    public ProtocolOutResponseMetadata(String partition, String url) {
        this.partition = partition;
        this.url = url;
    }

    public String getPartition() {
        return partition;
    }

    public void setPartition(String partition) {
        this.partition = partition;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ProtocolOutResponseMetadata [partition=" + partition + ", url=" + url + "]";
    }
}
