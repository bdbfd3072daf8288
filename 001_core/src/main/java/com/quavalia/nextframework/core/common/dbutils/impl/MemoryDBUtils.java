/*
 * Exposes the Spring bean of this class as a lazily cached static singleton for JDBC work through
 * BaseDBUtils. Spring's setBeanName and setApplicationContext fill the static fields that
 * getInstance needs before its first call. Unlike DBUtils, it never switches or restores a data
 * source.
 */
package com.quavalia.nextframework.core.common.dbutils.impl;

import com.quavalia.nextframework.core.common.dbutils.BaseDBUtils;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * @Title: MemoryDBUtils.java
 * @Description: 内存数据库的JDBC操作工具
 */
public class MemoryDBUtils extends BaseDBUtils implements ApplicationContextAware, BeanNameAware {
	private static ApplicationContext applicationContext;
	private static String beanName;
	private static MemoryDBUtils mdbUtils;

	/**
	 * 获取MemoryDBUtils单例
	 * 
	 * @return
	 */
	public static MemoryDBUtils getInstance() {
		if (mdbUtils == null) {
			// Looked up once; every later call returns the cached bean.
			mdbUtils = applicationContext.getBean(beanName, MemoryDBUtils.class);
		}
		return mdbUtils;
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		MemoryDBUtils.applicationContext = applicationContext;
	}

	@Override
	public void setBeanName(String beanName) {
		MemoryDBUtils.beanName = beanName;
	}
}
