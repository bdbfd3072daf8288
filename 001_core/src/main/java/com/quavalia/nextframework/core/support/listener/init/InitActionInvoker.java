/*
 * Runs startup actions when the root Spring application context is refreshed. Spring supplies the
 * bean factory and servlet context through the aware callbacks, and an optional registry bean
 * qualified initActionRegistry by field injection; the internal list comes from setInternal. On
 * each refresh event the internal actions run first, then the registry's actions, and each action
 * gets before, init and after in that order before the next action starts.
 */
package com.quavalia.nextframework.core.support.listener.init;

import com.quavalia.nextframework.core.support.listener.init.action.InitAction;

import java.util.List;

import javax.servlet.ServletContext;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.web.context.ServletContextAware;

/**
 * 应用第一次启动时执行相应<code>InitAction</code>的invoker
 */
public class InitActionInvoker implements ApplicationListener<ContextRefreshedEvent>, BeanFactoryAware,
        ServletContextAware {

    /**
     * Set by setServletContext and passed to every hook; it stays null if the container never
     * makes that callback.
     */
    private ServletContext servletContext;

    private BeanFactory beanFactory;

    /**
     * 内置的<code>InitAction</code>列表
     */
    private List<InitAction> internal;

    /**
     * Optional: when no matching bean exists the field stays null and only the internal list runs.
     */
    @Autowired(required = false)
    @Qualifier(value = "initActionRegistry")
    private InitActionRegistry registry;

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        // Child contexts, such as a dispatcher servlet context, also publish refresh events;
        // requiring a null parent limits the actions to the root context. An exception from any
        // hook propagates and the remaining actions do not run.
        if (event.getApplicationContext().getParent() == null) {// root application context 没有parent.
            ApplicationContext applicationContext = event.getApplicationContext();
            if (internal != null) {
                for (InitAction action : internal) {
                    // before and after receive the application context in their bean factory
                    // argument, while init receives the injected bean factory.
                    action.before(applicationContext, applicationContext, servletContext);
                    action.init(beanFactory, applicationContext, servletContext);
                    action.after(applicationContext, applicationContext, servletContext);
                }
            }

            if (registry != null && registry.getActions() != null && registry.getActions().size() > 0) {
                for (InitAction action : registry.getActions()) {
                    action.before(applicationContext, applicationContext, servletContext);
                    action.init(beanFactory, applicationContext, servletContext);
                    action.after(applicationContext, applicationContext, servletContext);
                }
            }

        }
    }

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

    @Override
    public void setServletContext(ServletContext servletContext) {
        this.servletContext = servletContext;
    }

    public void setInternal(List<InitAction> internal) {
        this.internal = internal;
    }
}
