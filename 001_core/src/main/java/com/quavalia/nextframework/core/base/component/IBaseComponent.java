package com.quavalia.nextframework.core.base.component;

import com.quavalia.nextframework.core.support.listener.def.support.BaseEvent;

import org.springframework.context.ApplicationContextAware;
import org.springframework.web.context.ServletContextAware;

/**
 * 基础组件接口
 */
public interface IBaseComponent extends ApplicationContextAware,
        ServletContextAware {

    /**
     * 事件推送接口
     */
    void publishEvent(BaseEvent event);
}
