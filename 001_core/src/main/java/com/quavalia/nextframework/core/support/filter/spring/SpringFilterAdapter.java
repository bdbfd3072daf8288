/*
 * Provides default Spring filter hooks: before lets the request through, while after and end do
 * nothing, so a subclass overrides only what it needs.
 */
package com.quavalia.nextframework.core.support.filter.spring;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class SpringFilterAdapter extends BaseSpringFilter {

    @Override
    public boolean before(HttpServletRequest request, HttpServletResponse response, HttpSession session, Object handler) throws Exception {
        // True lets Spring go on to the handler; a false return from preHandle would stop
        // processing of the request.
        return true;
    }

    @Override
    public void after(HttpServletRequest request, HttpServletResponse response, HttpSession session, Object handler) throws Exception {
    }

    @Override
    public void end(HttpServletRequest request, HttpServletResponse response, HttpSession session, Object handler) throws Exception {
    }

}
