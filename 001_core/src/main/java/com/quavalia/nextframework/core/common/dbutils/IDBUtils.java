/*
 * Declares the data-access contract. It covers row queries returning lists of column-to-value
 * maps, single-row and scalar lookups, reshaping into maps, columns and matrices, and writes
 * returning affected row counts. It also covers raw statement execution and access to the
 * underlying Spring templates. Overloads differ only in which of row mapper, key-formatting flag
 * and parameters they take, and BaseDBUtils funnels each family into one full-signature method for
 * query and for queryOne.
 */
package com.quavalia.nextframework.core.common.dbutils;

import com.quavalia.nextframework.core.base.dao.helper.NamedParamsBuilder;
import com.quavalia.nextframework.core.common.dbutils.support.DBRowMapper;
import com.quavalia.nextframework.core.common.dbutils.support.DB_TYPE;
import com.quavalia.nextframework.core.common.dbutils.support.ValueSetter;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public interface IDBUtils {
	// query
	public List<Map<String, Object>> query(String sql);

	/**
	 * Values bind to the placeholders in array order; the overloads without parameters pass an
	 * empty array.
	 */
	public List<Map<String, Object>> query(String sql, Object[] params);

	public List<Map<String, Object>> query(String sql, DBRowMapper rowMapper);

	public List<Map<String, Object>> query(String sql, boolean formatColName);

	public List<Map<String, Object>> query(String sql, DBRowMapper rowMapper, boolean formatColName);

	public List<Map<String, Object>> query(String sql, boolean formatColName, Object[] params);

	public List<Map<String, Object>> query(String sql, DBRowMapper rowMapper, Object[] params);

	/**
	 * The full form that the other query overloads reduce to. params bind in order, formatColName
	 * changes the map keys, and rowMapper can alter each row map before it is collected.
	 */
	public List<Map<String, Object>> query(String sql, DBRowMapper rowMapper, boolean formatColName, Object[] params);

	// queryOne
	public Map<String, Object> queryOne(String sql);

	public Map<String, Object> queryOne(String sql, Object[] params);

	public Map<String, Object> queryOne(String sql, boolean formatColName);
	
	public Map<String, Object> queryOne(String sql, boolean formatColName, Object[] params);

	public Map<String, Object> queryOne(String sql, DBRowMapper rowMapper);

	public Map<String, Object> queryOne(String sql, DBRowMapper rowMapper, Object[] params);

	/**
	 * Returns the first row of the full query, or null when there are no rows.
	 */
	public Map<String, Object> queryOne(String sql, DBRowMapper rowMapper,
			boolean formatColName, Object[] params);

	// queryForNumber
	public BigDecimal queryForNumber(String sql, String countColumnName);

	/**
	 * countColumnName must match the map key that query produces, which is the lowercased column
	 * label.
	 */
	public BigDecimal queryForNumber(String sql, String countColumnName, Object[] params);

	// queryField
	public <T> T queryField(String sql, String columnName, Class<T> type);

	// queryForMap
	public Map<String, Object> queryForMap(String sql, String keyColumnName, String valueColumnName);

	public Map<String, Object> queryForMap(String sql, String keyColumnName, String valueColumnName,
			DBRowMapper rowMapper);

	public Map<String, Object> queryForMap(String sql, String keyColumnName, String valueColumnName,
			boolean formatColName);

	/**
	 * Keys are the string form of keyColumnName's values; a later row overwrites an earlier one
	 * with the same key.
	 */
	public Map<String, Object> queryForMap(String sql, String keyColumnName, String valueColumnName,
			DBRowMapper rowMapper, boolean formatColName);

	// queryForSingleColumn
	public List<Object> queryForSingleColumn(String sql, String columnName);

	public List<Object> queryForSingleColumn(String sql, String columnName, DBRowMapper mapper);

	// queryForMatrix
	public List<List<Object>> queryForMatrix(String sql, String[] columnNames);

	public List<List<Object>> queryForMatrix(String sql, String[] columnNames, DBRowMapper mapper);

	// ------ named parameter support ------

	// query
	public List<Map<String, Object>> query(String sql, NamedParamsBuilder builder);

	/**
	 * NamedParamsBuilder overloads build SQL and a values array from the builder, then behave like
	 * their positional counterparts.
	 */
	public List<Map<String, Object>> query(String sql, boolean formatColName, NamedParamsBuilder builder);

	public List<Map<String, Object>> query(String sql, DBRowMapper rowMapper, NamedParamsBuilder builder);

	public List<Map<String, Object>> query(String sql, DBRowMapper rowMapper, boolean formatColName,
			NamedParamsBuilder builder);

	// queryOne
	public Map<String, Object> queryOne(String sql, NamedParamsBuilder builder);
	
	public Map<String, Object> queryOne(String sql, boolean formatColName, NamedParamsBuilder builder);

	public Map<String, Object> queryOne(String sql, DBRowMapper rowMapper, NamedParamsBuilder builder);

	public Map<String, Object> queryOne(String sql, DBRowMapper rowMapper, boolean formatColName,
			NamedParamsBuilder builder);

	// queryForNumber
	public BigDecimal queryForNumber(String sql, String countColumnName, NamedParamsBuilder builder);

	// insert、delete、update
	public int update(String sql);

	/**
	 * Update methods return the affected row count reported through JdbcTemplate.
	 */
	public int update(String sql, Object[] params);

	public int update(String sql, ValueSetter valueSetter);

	/**
	 * params bind first, starting at index 1; the ValueSetter then runs on the same statement.
	 */
	public int update(String sql, ValueSetter valueSetter, Object[] params);

	// ------ named parameter support ------

	public int update(String sql, NamedParamsBuilder builder);

	public int update(String sql, ValueSetter valueSetter, NamedParamsBuilder builder);

	public void execute(String sql);

	/**
	 * Derived from the connection's product name; fails when DB_TYPE has no constant with that
	 * name.
	 */
	public DB_TYPE getDatabaseType();

	/**
	 * These expose the templates that BaseDBUtils itself uses, for operations this interface does
	 * not cover.
	 */
	public NamedParameterJdbcTemplate getNamedParameterJdbcTemplate();

	public JdbcTemplate getJdbcTemplate();

}
