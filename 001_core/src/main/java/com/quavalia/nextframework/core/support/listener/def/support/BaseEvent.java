/*
 * Base event carrying a code that subclasses supply through defCode; the code is computed on the
 * first getCode call and cached after that.
 */
package com.quavalia.nextframework.core.support.listener.def.support;

import org.springframework.context.ApplicationEvent;

/**
 * 发出事件基本类
 */
public abstract class BaseEvent extends ApplicationEvent {

    private String code;

    public BaseEvent(Object source) {
        super(source);
    }

    public String getCode() {
        // If defCode returns null, nothing is cached and defCode is called again on every getCode.
        if (code == null) {
            code = defCode();
        }
        return code;
    }

    public abstract String defCode();

}
