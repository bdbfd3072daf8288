/*
 * Abstract base for JMS objects that keeps the id required by IJmsObject in a single field,
 * written and read through the interface's accessor pair.
 */
package com.quavalia.nextframework.core.distributed.jms.bean;

import com.quavalia.nextframework.core.distributed.jms.IJmsObject;

/**
 * JMS 对象基类，持有对象的 id
 */
public abstract class BaseJmsObject implements IJmsObject {

    private String id;

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
