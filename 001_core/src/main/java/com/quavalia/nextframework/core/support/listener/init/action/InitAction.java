/*
 * Declares the three startup hooks that the invoker calls on each action in the order before,
 * init, after, each receiving a bean factory, the root application context and the servlet
 * context.
 */
package com.quavalia.nextframework.core.support.listener.init.action;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.ApplicationContext;

/**
 * 应用第一次启动时需要执行的逻辑(注意:一个应用中会有n个<code>ApplicationContext</code>.<br>
 * 当前方法执行的程序可以是其中的某一个<code>ApplicationContext</code>.<br>
 * 建议此处编写应用于全局或所有(包括以后会出现的)<code>ApplicationContext</code>的初始化逻辑.<br>
 */
public interface InitAction {

    /**
     * Shared logger for implementations; interface fields are implicitly static and final.
     */
    Logger logger = Logger.getLogger(InitAction.class);

    /**
     * 初始化方法执行之前
     */
    void before(BeanFactory beanFactory, ApplicationContext applicationContext, ServletContext servletContext);

    /**
     * 执行初始化
     */
    void init(BeanFactory beanFactory, ApplicationContext applicationContext, ServletContext servletContext);

    /**
     * 初始化方法执行之后
     */
    void after(BeanFactory beanFactory, ApplicationContext applicationContext, ServletContext servletContext);
}
