/*
 * Event that wraps any source object and always reports the fixed definition code _MONITOR.
 */
package com.quavalia.nextframework.core.support.monitor.event;

import com.quavalia.nextframework.core.support.listener.def.support.BaseEvent;

/**
 * 监控结果事件
 */
public class MonitorResultEvent extends BaseEvent {
    public MonitorResultEvent(Object source) {
        super(source);
    }

    @Override
    public String defCode() {
        return "_MONITOR";
    }
}
