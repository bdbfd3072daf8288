/*
 * Holds the list of extra startup actions that the invoker runs after its internal ones; a null or
 * empty list means none run.
 */
package com.quavalia.nextframework.core.support.listener.init;

import com.quavalia.nextframework.core.support.listener.init.action.InitAction;

import java.util.List;

public class InitActionRegistry {

    private List<InitAction> actions;

    /**
     * @return the actions
     */
    public List<InitAction> getActions() {
        return actions;
    }

    /**
     * @param actions the actions to set
     */
    public void setActions(List<InitAction> actions) {
        this.actions = actions;
    }

}
