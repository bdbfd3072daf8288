/*
 * Response model holding success, status, message and data. success starts as true, so only the
 * constructors that take a Boolean can set it to false or null. getObject hands the four values to
 * the parent class as one map.
 */
package com.quavalia.nextframework.core.extension.protocol.view;

import com.quavalia.nextframework.core.base.resultmodel.internal.text.JsonBasedResultModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求响应结果协议，输出 {"success", "status", "message", "data"}
 */
public class ProtocolResultModel extends JsonBasedResultModel {

    private Boolean success = true;

    private String status;

    private String message;

    private Object data;

    public ProtocolResultModel(Object data) {
        this.data = data;
    }

    public ProtocolResultModel(Object data, String message) {
        this.data = data;
        this.message = message;
    }

    public ProtocolResultModel(Object data, Boolean success, String status, String message) {
        this.data = data;
        this.success = success;
        this.status = status;
        this.message = message;
    }

    public ProtocolResultModel(Boolean success, String status, String message) {
        this.success = success;
        this.status = status;
        this.message = message;
    }

    @Override
    protected Object getObject() {
        // LinkedHashMap keeps insertion order, so the keys come out as success, status, message,
        // data, as the protocol tests expect; null values are still put, so an absent data shows
        // as null.
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("success", success);
        result.put("status", status);
        result.put("message", message);
        result.put("data", data);
        return result;
    }

}
