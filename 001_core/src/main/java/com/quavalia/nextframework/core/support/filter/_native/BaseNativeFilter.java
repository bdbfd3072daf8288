/*
 * Base for servlet filters that wrap each response to watch its output. On init, subclasses get a
 * prepare hook with the servlet context, and then the Messager bean is looked up from the web
 * application context. doFilter calls before with the wrapped response, and only a true result
 * passes the request down the chain. after then runs in either case, with the captured writer
 * text, the output channel and the original response.
 */
package com.quavalia.nextframework.core.support.filter._native;

import com.quavalia.nextframework.core.support.filter.support.InterceptorResponseWrapper;
import com.quavalia.nextframework.core.support.messager.Messager;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 原生过滤器基类：包装响应，依次调用 before、后续链及 after
 */
public abstract class BaseNativeFilter implements INativeFilter {

    /**
     * 消息对象（Spring 容器中的 Messager），无 Web 容器上下文时为 null
     */
    protected Messager messager;

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        ServletContext servletContext = filterConfig.getServletContext();
        try {
            // Any failure in the subclass hook, checked or unchecked, is turned into the
            // ServletException that init declares.
            prepare(servletContext);
        } catch (Exception e) {
            throw new ServletException(e);
        }
        WebApplicationContext context = WebApplicationContextUtils.getWebApplicationContext(servletContext);
        // Without a Spring web application context, messager stays null, and subclasses must allow
        // for that.
        if (context != null) {
            messager = context.getBean("Messager", Messager.class);
        }
    }

    @Override
    public void prepare(ServletContext servletContext) throws Exception {
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;
        InterceptorResponseWrapper wrapper = new InterceptorResponseWrapper(response);
        try {
            // When before returns false the chain is skipped, but after still runs below, with
            // channel NEVER and empty content unless before itself wrote through the wrapper.
            if (before(request, wrapper, request.getSession())) {
                chain.doFilter(request, wrapper);
            }
            // after gets the unwrapped response, so anything it writes goes straight out and is
            // not added to the captured content.
            after(wrapper.getContent(), wrapper.getOutputChannel(), request, response, request.getSession());
        } catch (IOException | ServletException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }

    @Override
    public void destroy() {
    }
}
