/*
 * Passes an event through a fixed list of listeners one at a time. Each listener receives this
 * chain and continues it by calling doNext, or stops the event by not calling it. A chain object
 * serves one event only, since its position only moves forward.
 */
package com.quavalia.nextframework.core.support.listener.def;

import com.quavalia.nextframework.core.support.listener.def.support.BaseEvent;

import java.util.List;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;

/**
 * 监听器链：将事件依次交给下一个监听器
 */
public class ListenerChain {

    private List<IEventListener> listeners;

    private ApplicationContext applicationContext;

    private ServletContext servletContext;

    /** 下一个监听器的位置 */
    private int position = 0;

    public ListenerChain(List<IEventListener> listeners, ApplicationContext applicationContext, ServletContext servletContext) {
        this.listeners = listeners;
        this.applicationContext = applicationContext;
        this.servletContext = servletContext;
    }

    /**
     * 将事件交给链上的下一个监听器，已到链尾时不做任何处理
     *
     * @param event 事件对象
     * @throws Exception
     */
    public void doNext(BaseEvent event) throws Exception {
        if (position < listeners.size()) {
            // position is advanced before invoke, so a doNext made inside the listener reaches the
            // next one: with two listeners, the first call runs listener 0 and leaves position at
            // 1, a nested call runs listener 1, and any further call does nothing.
            listeners.get(position++).invoke(event, this, applicationContext, servletContext);
        }
    }
}
