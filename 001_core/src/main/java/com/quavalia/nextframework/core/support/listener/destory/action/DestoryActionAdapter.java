/*
 * Leaves before and after empty, so a subclass writes only init, which is the shutdown step
 * itself.
 */
package com.quavalia.nextframework.core.support.listener.destory.action;

import org.springframework.context.ApplicationContext;

/**
 * 程序结束事件实现基类
 */
public abstract class DestoryActionAdapter implements DestoryAction {

    @Override
    public void before(ApplicationContext applicationContext) {
    }

    @Override
    public void after(ApplicationContext applicationContext) {
    }

}
