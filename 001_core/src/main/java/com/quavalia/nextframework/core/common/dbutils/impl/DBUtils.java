/*
 * Gives static access to the Spring-managed DBUtils bean, which runs JDBC work through BaseDBUtils
 * against a switchable data source. Spring calls setBeanName and setApplicationContext, which
 * store their arguments in static fields. getInstance looks the bean up once, caches it, and
 * resets DataSourceHolder to the default on every call. As a result, a data source picked with
 * selectDataSource lasts only until the next getInstance.
 */
package com.quavalia.nextframework.core.common.dbutils.impl;

import com.quavalia.nextframework.core.base.dao.dds.support.DataSourceHolder;
import com.quavalia.nextframework.core.common.dbutils.BaseDBUtils;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * @Title: DBUtils.java
 * @Description: 轻量级 并支持动态数据源 的JDBC操作工具
 */
public class DBUtils extends BaseDBUtils implements ApplicationContextAware, BeanNameAware {
	private static ApplicationContext applicationContext;
	private static String beanName;
	private static DBUtils dbUtils;

	/**
	 * 获取DBUtils单例，并恢复为默认数据源
	 * 
	 * @return
	 */
	public static DBUtils getInstance() {
		if (dbUtils == null){
			// Needs both static fields set by Spring beforehand, so the first call must come after
			// context startup.
			dbUtils = applicationContext.getBean(beanName, DBUtils.class);
		}
		dbUtils.restoreDataSource();
		return dbUtils;
	}

	/**
	 * 选择指定的数据源做jdbc操作，例如 DBUtils.getInstance().selectDataSource("ds1")<br>
	 * 下次调用 getInstance() 时会恢复为默认数据源
	 * 
	 * @param dataSourceKey 数据源名称
	 * @return
	 */
	public DBUtils selectDataSource(String dataSourceKey) {
		DataSourceHolder.change(dataSourceKey);
		return this;
	}

	/**
	 * 恢复数据源
	 */
	private void restoreDataSource() {
		DataSourceHolder.restore();
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		DBUtils.applicationContext = applicationContext;
	}

	@Override
	public void setBeanName(String beanName) {
		DBUtils.beanName = beanName;
	}
}
