/*
 * Shutdown step that closes each data source the holder reports as loaded, looking each one up as
 * a bean by name. ComboPooledDataSource beans are closed and their JDBC driver is deregistered
 * from DriverManager; any other type is recorded as a failure. Failures are raised together after
 * the loop, so every supported source is still closed before the exception.
 */
package com.quavalia.nextframework.core.support.listener.destory.internal;

import com.quavalia.nextframework.core.base.dao.dds.support.DataSourceHolder;
import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.core.support.listener.destory.action.DestoryActionAdapter;
import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;

/**
 * 清除数据源
 */
public class DataSourceClear extends DestoryActionAdapter {

    @Autowired
    @Qualifier("dataSourceHolder")
    private DataSourceHolder dataSourceHolder;

    @Override
    public void init(ApplicationContext applicationContext) {
        // A null set skips everything, including the completion log.
        Set<String> dsNames = dataSourceHolder.getLoadedDataSourceNames();
        if (dsNames != null) {
            logger.info("开始关闭数据源（待关闭 " + dsNames.size() + " 个）");
            Map<String, Object> failure = new HashMap<String, Object>();
            for (String dsName : dsNames) {
                // Each name must exist as a bean in this context; getBean throws if it is missing,
                // and the remaining sources are not closed.
                Object datasource = applicationContext.getBean(dsName);
                if (datasource instanceof ComboPooledDataSource) {
                    ComboPooledDataSource cpds = (ComboPooledDataSource) datasource;
                    cpds.close();
                    try {
                        // Looks up the driver by the pool's JDBC URL; when two pools share a
                        // driver, the second lookup finds nothing registered and throws
                        // SQLException.
                        Driver driver = DriverManager.getDriver(cpds.getJdbcUrl());
                        DriverManager.deregisterDriver(driver);
                    } catch (SQLException e) {
                        // This case is logged at info level and not counted as a failure.
                        logger.info("数据源 " + dsName + " 的驱动已随其他数据源注销");
                    }
                    // Skips the failure bookkeeping below for a pool that was closed.
                    continue;
                }
                // Maps name to class name. For example, one c3p0 pool plus one other source leaves
                // one entry here, so the exception message starts with 1.
                failure.put(dsName, datasource.getClass().getName());
                logger.warn("不支持关闭此类型的数据源（name=" + dsName + "，class=" + datasource.getClass().getName() + "）");
            }
            // The exception is thrown only after every name has been tried. An empty set passes
            // this check and logs completion with a count of 0.
            if (failure.size() != 0) {
                throw new FrameworkInternalSystemException(new SystemExceptionDesc(failure.size() + " 个数据源关闭失败：" + failure));
            }
            logger.info("所有数据源均关闭完成（共计 " + dsNames.size() + " 个）");
        }
    }
}
