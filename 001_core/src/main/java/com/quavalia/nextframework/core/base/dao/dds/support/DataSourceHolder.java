/*
 * Creates one c3p0 pool per name in the classpath datasource config, registers each pool as a
 * singleton bean under its name, and routes every connection request to the pool chosen for the
 * calling thread. Spring must call setBeanFactory before afterPropertiesSet, which fills the
 * target map and only then starts the parent router. Callers pair change(name) with restore();
 * threads that have chosen nothing use the first configured name.
 */
package com.quavalia.nextframework.core.base.dao.dds.support;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 动态数据源：按 datasource-config.properties 创建各个 c3p0 连接池（以数据源名称注册到 Spring 容器），
 * 并按当前线程选择的数据源名称路由连接<br>
 * ds.use=ds1,ds2 （第一个为默认数据源）<br>
 * ds.{name}.driverClass、ds.{name}.jdbcUrl、ds.{name}.user、ds.{name}.password
 */
public class DataSourceHolder extends AbstractRoutingDataSource implements BeanFactoryAware {
	private static Logger logger = Logger.getLogger(DataSourceHolder.class);
	private static final String CONFIG_FILE_NAME = "datasource-config.properties";

	/** 当前线程选择的数据源 */
	private static ThreadLocal<String> currentDataSourceName = new ThreadLocal<String>();

	/** 默认数据源名称 */
	private static String defaultDataSourceName;

	private ConfigurableBeanFactory beanFactory;

	/**
	 * Insertion ordered, so the first name added becomes the default and the log lists names in
	 * ds.use order.
	 */
	private Set<String> loadedDataSourceNames = new LinkedHashSet<String>();

	/**
	 * 切换当前线程的数据源
	 */
	public static void change(String name) {
		currentDataSourceName.set(name);
	}

	/**
	 * 恢复当前线程为默认数据源
	 */
	public static void restore() {
		// Removing the value matters on pooled threads, where a leftover choice would carry into
		// later work on the same thread.
		currentDataSourceName.remove();
	}

	/**
	 * 当前线程选择的数据源名称，未选择时为默认数据源名称
	 */
	public static String getCurrentDataSourceName() {
		String name = currentDataSourceName.get();
		// With ds.use=ds1,ds2 this gives ds1 until change("ds2"), then ds2 until restore().
		return name != null ? name : defaultDataSourceName;
	}

	@Override
	public void afterPropertiesSet() {
		Map<Object, Object> targets = new HashMap<Object, Object>();
		if (CommonUtils.FileUtil.isClassPathFileExist(CONFIG_FILE_NAME)) {
			Properties config = CommonUtils.FileUtil.loadClassPathProperties(CONFIG_FILE_NAME);
			// A missing ds.use yields "", whose split gives one empty token; that token and blanks
			// from input such as "ds1,,ds2" are skipped below.
			for (String name : config.getProperty("ds.use", "").split(",")) {
				name = name.trim();
				if (name.isEmpty()) {
					continue;
				}
				ComboPooledDataSource dataSource = new ComboPooledDataSource();
				try {
					// setDriverClass throws a checked exception, so it is rethrown unchecked and
					// startup stops.
					dataSource.setDriverClass(config.getProperty("ds." + name + ".driverClass"));
				} catch (Exception e) {
					throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
				}
				dataSource.setJdbcUrl(config.getProperty("ds." + name + ".jdbcUrl"));
				dataSource.setUser(config.getProperty("ds." + name + ".user"));
				dataSource.setPassword(config.getProperty("ds." + name + ".password"));
				beanFactory.registerSingleton(name, dataSource);
				targets.put(name, dataSource);
				loadedDataSourceNames.add(name);
				// True only right after the first name is added, which makes that name the
				// default.
				if (loadedDataSourceNames.size() == 1) {
					defaultDataSourceName = name;
				}
			}
			logger.info("数据源加载完成：" + loadedDataSourceNames + "，默认数据源为 " + defaultDataSourceName);
		} else {
			logger.info("没有找到配置文件 " + CONFIG_FILE_NAME + "，因此不加载数据源");
		}
		// Set even when empty, because the parent's afterPropertiesSet rejects a missing target
		// map.
		setTargetDataSources(targets);
		super.afterPropertiesSet();
	}

	@Override
	protected Object determineCurrentLookupKey() {
		return getCurrentDataSourceName();
	}

	/**
	 * 已加载的数据源名称
	 */
	public Set<String> getLoadedDataSourceNames() {
		// Returns the live set, not a copy.
		return loadedDataSourceNames;
	}

	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = (ConfigurableBeanFactory) beanFactory;
	}
}
