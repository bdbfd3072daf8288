/*
 * Wraps controller results in ProtocolResultModel. The three build overloads that carry data run
 * check first, so a disallowed type throws before any model is made. buildSuccess and buildError
 * carry no data and skip the check. The class is registered as the Spring bean protocolBuilder.
 */
package com.quavalia.nextframework.core.extension.protocol.helper;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.extension.protocol.ProtocolOut;
import com.quavalia.nextframework.core.extension.protocol.exception.ForbiddenProtocolDataTypeException;
import com.quavalia.nextframework.core.extension.protocol.view.ProtocolResultModel;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 构建请求响应结果协议，数据仅能为 ProtocolOut 子类、Map、List 或数组
 */
@Component("protocolBuilder")
public class ProtocolBuilder {

    /**
     * 构建默认的请求响应结果协议
     */
    public ProtocolResultModel build(Object data) {
        check(data);
        return new ProtocolResultModel(data);
    }

    /**
     * 构建带消息的请求响应结果协议
     */
    public ProtocolResultModel build(Object data, String errorMessage) {
        check(data);
        return new ProtocolResultModel(data, errorMessage);
    }

    /**
     * 构建指定 success、结果码和消息的请求响应结果协议
     */
    public ProtocolResultModel build(Object data, Boolean success, String status, String errorMessage) {
        check(data);
        return new ProtocolResultModel(data, success, status, errorMessage);
    }

    /**
     * 构建没有数据但是操作成功的协议
     */
    public ProtocolResultModel buildSuccess(String status, String message) {
        // Uses the data-less constructor with success fixed to true; buildError differs only in
        // passing false.
        return new ProtocolResultModel(true, status, message);
    }

    /**
     * 构建没有数据但是操作失败的协议
     */
    public ProtocolResultModel buildError(String status, String message) {
        return new ProtocolResultModel(false, status, message);
    }

    private void check(Object data) {
        // Null passes. Map and List match any implementation, but a Set does not. Object[] matches
        // arrays of reference types only, so a String[] passes while an int[] or a plain String
        // throws.
        if (data != null && !(data instanceof ProtocolOut) && !(data instanceof Map) && !(data instanceof List) && !(data instanceof Object[])) {
            throw new ForbiddenProtocolDataTypeException(new SystemExceptionDesc("Protocol Data 类型仅能为 [ProtocolOut子类、Map、List、数组] 中的其中一种"));
        }
    }
}
