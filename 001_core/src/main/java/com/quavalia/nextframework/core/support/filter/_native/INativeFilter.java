package com.quavalia.nextframework.core.support.filter._native;

import com.quavalia.nextframework.core.support.filter.IFilter;
import com.quavalia.nextframework.core.support.filter.support.InterceptorResponseWrapper;

import javax.servlet.Filter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Joins IFilter's prepare(ServletContext) hook with the servlet Filter contract. before and after
 * are the per-request hooks around the chain.
 */
public interface INativeFilter extends IFilter, Filter {

    /**
     * 是否需要继续下面的chain（包含下游Filter和Servlet的处理接口）处理
     *
     * @param request
     * @param response
     * @param session
     * @return
     * @throws Exception
     */
    boolean before(HttpServletRequest request, HttpServletResponse response, HttpSession session) throws Exception;

    /**
     * 响应后置处理
     * 注意：这里请求响应已经结束，request和session中的Attribute可能已不可用，请谨慎使用。
     *
     * @param respContent   响应内容，注意此参数只对 InterceptorResponseWrapper.OUTPUT_CHANNEL.WRITER 有效
     * @param outputChannel
     * @param request
     * @param response
     * @param session
     * @throws Exception
     */
    void after(String respContent, InterceptorResponseWrapper.OUTPUT_CHANNEL outputChannel, HttpServletRequest request, HttpServletResponse response, HttpSession session) throws Exception;

}
