/*
 * Runs once at startup and copies getContextPath, for example /app, into CTX_PATH; shutdown does
 * no cleanup.
 */
package com.quavalia.nextframework.plugins.websupport.boot;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 应用启动时将上下文路径放入 ServletContext 的 CTX_PATH 属性（标签 AutoImport 使用）
 */
public class ContextPathListener implements ServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent event) {
		event.getServletContext().setAttribute("CTX_PATH", event.getServletContext().getContextPath());
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}
}
