package com.quavalia.nextframework.core.support.listener.def;

import com.quavalia.nextframework.core.base.component.IBaseComponent;
import com.quavalia.nextframework.core.support.listener.def.support.BaseEvent;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;

/**
 * 消息监听器
 */
public interface IEventListener extends IBaseComponent {

    /**
     * 消息触发器，检查是否需要触发消息操作，若需要，则触发调用onFire方法，否则直接调用后续
     *
     * @param event              事件对象
     * @param chain              后置监听器链对象
     * @param applicationContext Spring容器上下文
     * @param servletContext     Web容器上下文
     * @throws Exception
     */
    void invoke(BaseEvent event, ListenerChain chain, ApplicationContext applicationContext, ServletContext servletContext) throws Exception;

    /**
     * 真实的事件处理方法
     *
     * @param event              事件对象
     * @param chain              后置监听器链对象
     * @param applicationContext Spring容器上下文
     * @param servletContext     Web容器上下文
     * @throws Exception
     */
    void onFire(BaseEvent event, ListenerChain chain, ApplicationContext applicationContext, ServletContext servletContext) throws Exception;

    /**
     * Name of the event this listener is registered for. invoke decides whether to call onFire or
     * go straight on to the chain.
     */
    String getListenEventName();

}
