/*
 * Gives native filters no-op defaults, so a subclass overrides only the hook it needs: before lets
 * every request through and after does nothing.
 */
package com.quavalia.nextframework.core.support.filter._native;

import com.quavalia.nextframework.core.support.filter.support.InterceptorResponseWrapper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class NativeFilterAdapter extends BaseNativeFilter {

    public NativeFilterAdapter() {
        super();
    }

    @Override
    public boolean before(HttpServletRequest request,
                          HttpServletResponse response, HttpSession session) throws Exception {
        // Returning true keeps the chain going; the interface documents false as stopping the
        // downstream filters and the servlet.
        return true;
    }

    @Override
    public void after(String respContent,
                      InterceptorResponseWrapper.OUTPUT_CHANNEL outputChannel, HttpServletRequest request,
                      HttpServletResponse response, HttpSession session)
            throws Exception {
    }
}
