/*
 * Applies one configured encoding to both the request and the response before the handler runs,
 * then always lets the request continue.
 */
package com.quavalia.nextframework.core.support.filter.spring.internal;

import com.quavalia.nextframework.core.support.filter.spring.SpringFilterAdapter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 字符集处理：设置请求和响应的编码
 */
public class CharsetFilter extends SpringFilterAdapter {

    /**
     * Set through setCharset by configuration; it stays null if never set.
     */
    private String charset;

    @Override
    public boolean before(HttpServletRequest request, HttpServletResponse response,
                          HttpSession session, Object handler) throws Exception {
        // The request encoding only affects parameters and bodies read after this call, so it must
        // run before anything parses them.
        request.setCharacterEncoding(charset);
        response.setCharacterEncoding(charset);
        return true;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

}
