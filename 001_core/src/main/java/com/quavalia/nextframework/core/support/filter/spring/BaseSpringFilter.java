/*
 * Maps Spring's HandlerInterceptor callbacks onto the framework hooks and passes each one the
 * current session: preHandle goes to before, postHandle to after, and afterCompletion to end.
 * Spring calls them in that order, and prepare is an empty default.
 */
package com.quavalia.nextframework.core.support.filter.spring;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public abstract class BaseSpringFilter implements ISpringFilter {

    public BaseSpringFilter() {
        super();
    }

    @Override
    public void prepare(ServletContext servletContext) throws Exception {

    }

    @Override
    public boolean preHandle(HttpServletRequest request,
                             HttpServletResponse response, Object handler) throws Exception {
        // getSession() with no argument creates a session when none exists, so every intercepted
        // request ends up with one.
        return before(request, response, request.getSession(), handler);
    }

    @Override
    public void postHandle(HttpServletRequest request,
                           HttpServletResponse response, Object handler,
                           ModelAndView modelAndView) throws Exception {
        // The ModelAndView is not passed on, so after cannot read or change the view model.
        after(request, response, request.getSession(), handler);
    }

    @Override
    public void afterCompletion(HttpServletRequest request,
                                HttpServletResponse response, Object handler, Exception ex)
            throws Exception {
        // The exception Spring supplies is dropped, so end cannot tell whether the handler failed.
        end(request, response, request.getSession(), handler);
    }

}
