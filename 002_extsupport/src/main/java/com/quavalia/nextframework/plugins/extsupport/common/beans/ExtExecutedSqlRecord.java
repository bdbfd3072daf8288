/*
 * Value holder pairing a SQL string with its parameters, which may be a named-parameter map or a
 * positional array.
 */
package com.quavalia.nextframework.plugins.extsupport.common.beans;

import java.util.Map;

public class ExtExecutedSqlRecord {

	/**
	 * 执行的SQL语句
	 */
	private String sql;

	/**
	 * 执行的参数，存在两种可能，一是Map<String, Object>，二是Object[]
	 */
	private Object params;

	public ExtExecutedSqlRecord() {

	}

	public ExtExecutedSqlRecord(String sql, Object params) {
		super();
		this.sql = sql;
		this.params = params;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public Object getParams() {
		return params;
	}

	public Map<String, Object> getParamsAsMap() {
		// A null params comes back as null from both typed getters.
		if (params == null) {
			return null;
		}
		// The cast is checked against Map at runtime, so this throws ClassCastException when
		// params holds an array; callers must know which form was stored.
		return (Map<String, Object>) params;
	}

	public Object[] getParamsAsArray() {
		if (params == null) {
			return null;
		}
		// Throws ClassCastException when params holds a map.
		return (Object[]) params;
	}

	public void setParams(Object params) {
		this.params = params;
	}

	@Override
	public String toString() {
		return "ExtExecutedSqlRecord [sql=" + sql + ", params=" + params + "]";
	}

}
