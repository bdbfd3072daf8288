/*
 * Mapped to every URL, this filter waits until the response is finished and then fills in a
 * default JSON success reply if the handler produced no output.
 */
package com.quavalia.nextframework.core.support.filter._native.internal;

import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.quavalia.nextframework.core.support.filter._native.NativeFilterAdapter;
import com.quavalia.nextframework.core.support.filter.support.InterceptorResponseWrapper;

import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 当响应没有输出任何内容时，发送默认的成功消息
 */
@WebFilter(filterName = "emptyMessageFilter", urlPatterns = "/*")
public class EmptyMessageFilter extends NativeFilterAdapter {

    @Override
    public void after(String respContent, InterceptorResponseWrapper.OUTPUT_CHANNEL outputChannel, HttpServletRequest request, HttpServletResponse response, HttpSession session) throws Exception {
        // Sends the reply when no output channel was ever opened, or when the writer was used but
        // wrote empty content; since && binds tighter than ||, the messager null check covers both
        // cases. Output through any other channel is left alone, because respContent is only
        // captured for the writer.
        if ((outputChannel == InterceptorResponseWrapper.OUTPUT_CHANNEL.NEVER || outputChannel == InterceptorResponseWrapper.OUTPUT_CHANNEL.WRITER && CommonUtils.TextUtil.isEmpty(respContent)) && messager != null) {
            messager.jsonMessager().success().send(response);
        }
    }

}
