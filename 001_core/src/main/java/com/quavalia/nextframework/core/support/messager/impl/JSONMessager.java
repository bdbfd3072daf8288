/*
 * Collects key-value pairs into a per-thread map and emits them once as JSON, either written to a
 * servlet response or handed to the JSON result model through getObject. Because the map lives in
 * a ThreadLocal, one shared instance can serve concurrent requests. send and getObject both remove
 * the map, so the next message on that thread starts empty.
 */
package com.quavalia.nextframework.core.support.messager.impl;

import com.quavalia.nextframework.core.base.resultmodel.ResultModel;
import com.quavalia.nextframework.core.base.resultmodel.internal.text.JsonBasedResultModel;
import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.quavalia.nextframework.core.support.messager.IMessageBaseModel;
import com.quavalia.nextframework.core.support.messager.exception.EmptyMessageException;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * Json类型的消息对象
 * <ul>
 * <li>可通过 {@code put} 方法添加相应的消息内容</li>
 * <li>由于 {@code put} 方法返回的是对象本身 因此可以采用链式操作</li>
 * <li>调用 {@code send} 方法将消息封装为Json格式输出至前端</li>
 * </ul>
 */
public class JSONMessager extends JsonBasedResultModel implements IMessageBaseModel {

    /**
     * Per-thread map; null until the first put on this thread, and null again after it is emitted.
     */
    private ThreadLocal<Map<String, Object>> messages = new ThreadLocal<Map<String, Object>>();

    public JSONMessager put(String name, Object value) {

        if (messages.get() == null) {
            messages.set(new HashMap<String, Object>());
        }

        // A repeated name overwrites the earlier value, so calling failure and then success leaves
        // success true.
        messages.get().put(name, value);

        return this;

    }

    public JSONMessager success() {
        return put("success", true);
    }

    public JSONMessager failure() {
        return put("success", false);
    }

    @Override
    public Object getObject() {

        if (messages.get() == null) {
            throw new EmptyMessageException(new SystemExceptionDesc("消息内容为空"));
        }
        Map<String, Object> data = messages.get();
        // Removed before returning so a pooled thread does not carry this message into its next
        // request; a second call without new puts throws EmptyMessageException.
        messages.remove();

        return data;

    }

    @Override
    public void send(HttpServletResponse response) {

        if (messages.get() == null) {
            throw new EmptyMessageException(new SystemExceptionDesc("消息内容为空"));
        }

        Map<String, Object> data = messages.get();
        messages.remove();

        try {
            response.setContentType(ResultModel.CONTENT_TYPE.JSON.toString());
            response.getWriter().write(CommonUtils.JsonUtil.object2Json(data));
        }
        catch (Exception e) {
            throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
        }

    }

}
