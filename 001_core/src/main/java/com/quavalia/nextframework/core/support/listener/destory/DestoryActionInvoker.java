/*
 * Runs shutdown actions when the root Spring context closes, giving each action before, init and
 * after in that order along with the closing context. Actions from the internal list run first,
 * then those held by the optional registry bean, so framework steps come before registered ones. A
 * child context closing does not trigger them.
 */
package com.quavalia.nextframework.core.support.listener.destory;

import com.quavalia.nextframework.core.support.listener.destory.action.DestoryAction;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextClosedEvent;

/**
 * 程序关闭监听器
 * 一般作用：关闭数据库连接池等
 */
public class DestoryActionInvoker implements ApplicationListener<ContextClosedEvent> {

    /**
     * Built-in actions, set through setInternal; null means there are none.
     */
    private List<DestoryAction> internal;

    /**
     * Optional: if no bean named destoryActionRegistry exists, this stays null and only the
     * internal list runs.
     */
    @Autowired(required = false)
    @Qualifier("destoryActionRegistry")
    private DestoryActionRegistry registry;

    @Override
    public void onApplicationEvent(ContextClosedEvent event) {
        // 只在根容器关闭时执行
        if (event.getApplicationContext().getParent() != null) {
            return;
        }
        ApplicationContext applicationContext = event.getApplicationContext();
        if (internal != null) {
            // A runtime exception from any action ends the loop, so later internal actions and all
            // registry actions are skipped.
            for (DestoryAction action : internal) {
                action.before(applicationContext);
                action.init(applicationContext);
                action.after(applicationContext);
            }
        }
        // A null list and an empty list are both treated as having no registered actions.
        if (registry != null && registry.getActions() != null && registry.getActions().size() > 0) {
            for (DestoryAction action : registry.getActions()) {
                action.before(applicationContext);
                action.init(applicationContext);
                action.after(applicationContext);
            }
        }
    }

    public void setInternal(List<DestoryAction> internal) {
        this.internal = internal;
    }

}
