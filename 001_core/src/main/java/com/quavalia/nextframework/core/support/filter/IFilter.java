/*
 * Root contract for filters: one shared log4j logger plus a prepare step that receives the
 * ServletContext.
 */
package com.quavalia.nextframework.core.support.filter;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

public interface IFilter {

    public static Logger logger = Logger.getLogger(IFilter.class);

    void prepare(ServletContext servletContext) throws Exception;

}
