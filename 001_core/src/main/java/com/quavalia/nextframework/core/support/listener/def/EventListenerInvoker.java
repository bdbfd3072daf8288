/*
 * Spring listener for BaseEvent that runs each event through the IEventListener beans as a chain.
 * The application and servlet contexts arrive through the Aware callbacks and are handed to each
 * chain. The listener list is read from the context on the first event and reused afterwards. Each
 * event gets its own ListenerChain because a chain tracks its position. Any exception from a
 * listener is rethrown as a FrameworkInternalSystemException.
 */
package com.quavalia.nextframework.core.support.listener.def;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.core.support.listener.def.support.BaseEvent;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationListener;
import org.springframework.web.context.ServletContextAware;

/**
 * 将发布的 BaseEvent 交给所有 IEventListener 组成的监听器链处理
 */
public class EventListenerInvoker implements ApplicationListener<BaseEvent>, ApplicationContextAware,
        ServletContextAware {

    private ApplicationContext applicationContext;

    private ServletContext servletContext;

    /** 容器中的监听器，第一次收到事件时取得（每次监控调用都会发布事件） */
    private List<IEventListener> listeners;

    @Override
    public void onApplicationEvent(BaseEvent event) {
        // Filled on the first event only; a listener bean added to the context after that is not
        // seen.
        if (listeners == null) {
            listeners = new ArrayList<IEventListener>(applicationContext.getBeansOfType(IEventListener.class).values());
        }
        // A fresh chain per event starts at position zero; one shared chain would already be at
        // its end for the second event.
        ListenerChain chain = new ListenerChain(listeners, applicationContext, servletContext);
        try {
            chain.doNext(event);
        } catch (Exception e) {
            throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
        }
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public void setServletContext(ServletContext servletContext) {
        this.servletContext = servletContext;
    }
}
