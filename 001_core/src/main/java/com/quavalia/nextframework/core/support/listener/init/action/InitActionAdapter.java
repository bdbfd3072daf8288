/*
 * Supplies empty before and after hooks, so a startup action only has to implement init.
 */
package com.quavalia.nextframework.core.support.listener.init.action;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.ApplicationContext;

/**
 * 抽象的初始化类
 */
public abstract class InitActionAdapter implements InitAction {

    /**
     * No-op; subclasses override it only when work must happen ahead of init.
     */
    @Override
    public void before(BeanFactory beanFactory, ApplicationContext applicationContext, ServletContext servletContext) {

    }

    @Override
    public void after(BeanFactory beanFactory, ApplicationContext applicationContext, ServletContext servletContext) {

    }
}
