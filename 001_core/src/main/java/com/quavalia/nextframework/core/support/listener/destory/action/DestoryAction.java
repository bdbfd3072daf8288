/*
 * Contract for one shutdown step: the invoker calls before, init and after in that order, each
 * with the closing root context.
 */
package com.quavalia.nextframework.core.support.listener.destory.action;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;

/**
 * 程序结束事件接口
 */
public interface DestoryAction {

    /**
     * Interface fields are implicitly public static final, so every implementation logs through
     * this single logger.
     */
    static Logger logger = Logger.getLogger(DestoryAction.class);

    void before(ApplicationContext applicationContext);

    void init(ApplicationContext applicationContext);

    void after(ApplicationContext applicationContext);

}
