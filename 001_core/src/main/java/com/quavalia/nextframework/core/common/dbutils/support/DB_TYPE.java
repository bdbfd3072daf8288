/*
 * Enumerates the supported database types; toString returns the stored label, which matches each
 * constant's name.
 */
package com.quavalia.nextframework.core.common.dbutils.support;

/**
 * @Title: DB_TYPE.java
 * @Description: 数据库的类型
 */
public enum DB_TYPE {
	MYSQL("MYSQL"),
	ORACLE("ORACLE");

	private String value;

	private DB_TYPE(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value;
	}
}
