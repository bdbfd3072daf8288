/*
 * Holds the output of NamedParamsBuilder.buildSqlAndParams: SQL with ? placeholders and the values
 * to bind, in placeholder order.
 */
package com.quavalia.nextframework.core.base.dao.helper;

/**
 * 命名参数解析结果：以 ? 占位的 SQL 及按顺序排列的参数值
 */
public class NamedParamsBuildResult {

    private String sql;

    private Object[] values;

    public NamedParamsBuildResult(String sql, Object[] values) {
        this.sql = sql;
        this.values = values;
    }

    public String getSql() {
        return sql;
    }

    public Object[] getValues() {
        return values;
    }
}
