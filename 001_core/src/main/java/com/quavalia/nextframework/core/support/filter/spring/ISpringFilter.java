package com.quavalia.nextframework.core.support.filter.spring;

import com.quavalia.nextframework.core.support.filter.IFilter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * SpringMVC框架的Spring型过滤器接口<br>
 * Execution order : preHandle > postHandle > afterCompletion<br>
 * preHandle 对应 before，postHandle 对应 after，afterCompletion 对应 end
 */
public interface ISpringFilter extends IFilter, HandlerInterceptor {

    /**
     * 是否需要继续下面的chain（包含下游Filter和Servlet的处理接口）处理
     *
     * @param request
     * @param response
     * @param session
     * @param handler
     * @return
     * @throws Exception
     */
    boolean before(HttpServletRequest request, HttpServletResponse response, HttpSession session, Object handler) throws Exception;

    /**
     * 在事件处理完毕的后置处理
     *
     * @param request
     * @param response
     * @param session
     * @param handler
     * @throws Exception
     */
    void after(HttpServletRequest request, HttpServletResponse response, HttpSession session, Object handler) throws Exception;

    /**
     * 请求完成后的处理
     *
     * @param request
     * @param response
     * @param session
     * @param handler
     * @throws Exception
     */
    void end(HttpServletRequest request, HttpServletResponse response, HttpSession session, Object handler) throws Exception;

}
