/*
 * Adapts Spring's PreparedStatementSetter to one abstract set method: Spring calls setValues,
 * which only delegates, so subclasses bind parameters by implementing set.
 */
package com.quavalia.nextframework.core.common.dbutils.support;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.springframework.jdbc.core.PreparedStatementSetter;

/**
 * @Title: ValueSetter.java
 * @Description: 对PreparedStatementSetter的包装，向预编译SQL中填充值
 */
public abstract class ValueSetter implements PreparedStatementSetter {
	public abstract void set(PreparedStatement ps) throws SQLException;

	@Override
	public void setValues(PreparedStatement ps) throws SQLException {
		this.set(ps);
	}
}
