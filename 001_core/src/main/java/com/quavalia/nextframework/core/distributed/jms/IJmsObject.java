/*
 * Contract for a closable object with a settable string id; close redeclares Closeable's method
 * without IOException, and logger is a shared interface constant.
 */
package com.quavalia.nextframework.core.distributed.jms;

import java.io.Closeable;

import org.apache.log4j.Logger;

/**
 * JMS 对象接口
 */
public interface IJmsObject extends Closeable {

    static Logger logger = Logger.getLogger(IJmsObject.class);

    public void setId(String id);

    public String getId();

    @Override
    public void close();
}
