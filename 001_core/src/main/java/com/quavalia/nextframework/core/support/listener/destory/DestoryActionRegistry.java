/*
 * Holder bean whose action list, set by configuration, the shutdown invoker runs after its
 * built-in actions.
 */
package com.quavalia.nextframework.core.support.listener.destory;

import com.quavalia.nextframework.core.support.listener.destory.action.DestoryAction;

import java.util.List;

/**
 * 程序关闭动作注册点
 */
public class DestoryActionRegistry {

    /**
     * May be null; the invoker treats null and empty the same way.
     */
    private List<DestoryAction> actions;

    public List<DestoryAction> getActions() {
        return actions;
    }

    public void setActions(List<DestoryAction> actions) {
        this.actions = actions;
    }

}
