package com.quavalia.nextframework.core.common.utils.base.sql_formatter;

/**
 * SQL 格式化接口
 */
public interface SqlFormatter {

    /**
     * 格式化 SQL
     * @param sql SQL 语句
     * @return 格式化后得到的 SQL 语句
     */
    public String format(String sql);
}
