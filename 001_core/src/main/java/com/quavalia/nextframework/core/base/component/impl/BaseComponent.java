/*
 * Base for framework beans: Spring fills in the application and servlet contexts through the Aware
 * callbacks, and optionally injects the configuration and local cache services by bean name.
 * publishEvent forwards events to the stored application context, so it works only after
 * setApplicationContext has run.
 */
package com.quavalia.nextframework.core.base.component.impl;

import com.quavalia.nextframework.core.base.component.IBaseComponent;
import com.quavalia.nextframework.core.support.cache.normal.impl.ILocalCacheService;
import com.quavalia.nextframework.core.support.config.IConfigurationService;
import com.quavalia.nextframework.core.support.listener.def.support.BaseEvent;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;

public class BaseComponent implements IBaseComponent {
    /**
     * Created per instance from getClass(), so log output is grouped under the concrete subclass,
     * not BaseComponent.
     */
    protected Logger logger = Logger.getLogger(this.getClass());

    protected ApplicationContext applicationContext;

    protected ServletContext servletContext;

    /**
     * With required = false this field stays null when no bean named configurationService exists,
     * and its getter then returns null; localCacheService below behaves the same way.
     */
    @Autowired(required = false)
    @Qualifier("configurationService")
    protected IConfigurationService configurationService;

    @Autowired(required = false)
    @Qualifier("localCacheService")
    protected ILocalCacheService localCacheService;

    @Override
    public void publishEvent(BaseEvent event) {
        this.applicationContext.publishEvent(event);
    }

    public IConfigurationService getConfigurationService() {
        return configurationService;
    }

    public ILocalCacheService getLocalCacheService() {
        return localCacheService;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    @Override
    public void setServletContext(ServletContext servletContext) {
        this.servletContext = servletContext;
    }

    public ServletContext getServletContext() {
        return servletContext;
    }

}
