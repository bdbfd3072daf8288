/*
 * Runs SQL over JDBC against a Spring-configured data source and returns rows as maps keyed by
 * column label. Every query overload ends in the four-argument query. That method opens its own
 * connection from the JdbcTemplate's DataSource, binds positional values, converts each row,
 * applies an optional DBRowMapper and closes everything. queryOne, queryForNumber, queryField,
 * queryForMap and the column and matrix helpers reshape the list it returns, while writes and DDL
 * go through the NamedParameterJdbcTemplate instead. When the charset converter asks for it, SQL
 * and parameters are encoded on the way in and string results are decoded on the way out.
 */
package com.quavalia.nextframework.core.common.dbutils;

import com.quavalia.nextframework.core.base.dao.helper.NamedParamsBuildResult;
import com.quavalia.nextframework.core.base.dao.helper.NamedParamsBuilder;
import com.quavalia.nextframework.core.common.dbutils.support.DBRowMapper;
import com.quavalia.nextframework.core.common.dbutils.support.DB_TYPE;
import com.quavalia.nextframework.core.common.dbutils.support.ValueSetter;
import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.core.common.support.charset_converter.DBCharsetConverter;
import com.quavalia.nextframework.core.common.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.ArgumentPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementSetter;
import org.springframework.jdbc.core.namedparam.EmptySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public abstract class BaseDBUtils implements IDBUtils {
	/**
	 * Named after the runtime class, so log lines show the concrete subclass rather than this base
	 * class.
	 */
	protected Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Not autowired, so it must be set through setNamedParameterJdbcTemplate before any database
	 * call: getConnection reaches the DataSource through it, and every update and execute call
	 * uses it directly.
	 */
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * Injected by bean name. isNeedConvert is asked on each call to decide whether SQL and
	 * parameters are encoded and whether string results are decoded.
	 */
	@Autowired
	@Qualifier("dbCharsetConverter")
	private DBCharsetConverter charsetConverter;

	/**
	 * Delegates with no mapper, lowercased raw keys and an empty parameter array.
	 */
	@Override
	public List<Map<String, Object>> query(String sql) {
		return this.query(sql, null, false, new Object[] {});
	}

	@Override
	public List<Map<String, Object>> query(String sql, Object[] params) {
		return this.query(sql, null, false, params);
	}

	@Override
	public List<Map<String, Object>> query(String sql, NamedParamsBuilder builder) {
		// Builds the SQL and a values array from the builder's entries and then uses the
		// positional path; a null builder fails here, before any connection is opened.
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		return this.query(result.getSql(), result.getValues());
	}

	@Override
	public List<Map<String, Object>> query(String sql, DBRowMapper rowMapper) {
		return query(sql, rowMapper, false, new Object[] {});
	}

	@Override
	public List<Map<String, Object>> query(String sql, boolean formatColName) {
		return query(sql, null, formatColName, new Object[] {});
	}

	@Override
	public List<Map<String, Object>> query(String sql, DBRowMapper rowMapper, boolean formatColName) {
		return query(sql, rowMapper, formatColName, new Object[] {});
	}

	@Override
	public List<Map<String, Object>> query(String sql, boolean formatColName, Object[] params) {
		return query(sql, null, formatColName, params);
	}
	
	@Override
	public List<Map<String, Object>> query(String sql, boolean formatColName, NamedParamsBuilder builder) {
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		return query(result.getSql(), formatColName, result.getValues());
	}

	@Override
	public List<Map<String, Object>> query(String sql, DBRowMapper rowMapper, Object[] params) {
		return query(sql, rowMapper, false, params);
	}

	@Override
	public List<Map<String, Object>> query(String sql, DBRowMapper rowMapper, NamedParamsBuilder builder) {
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		return query(result.getSql(), rowMapper, result.getValues());
	}

	@Override
	public List<Map<String, Object>> query(String sql, DBRowMapper rowMapper, boolean formatColName, NamedParamsBuilder builder) {
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		return query(result.getSql(), rowMapper, formatColName, result.getValues());
	}

	/**
	 * Every row-reading method in the class ends here. Logging happens before encoding, so the log
	 * shows SQL and parameters as the caller passed them, whereas the update methods log after
	 * encoding.
	 */
	@Override
	public List<Map<String, Object>> query(String sql, DBRowMapper rowMapper, boolean formatColName, Object[] params) {
		logger.info(CommonUtils.TextUtil.formatSql4DMLOrDQL(sql));
		logger.info("params=" + Arrays.toString(params));
		// Both the statement text and the parameter array are encoded; results are decoded further
		// down only under this same flag.
		if (charsetConverter.isNeedConvert()) {
			sql = charsetConverter.encode(sql);
			params = charsetConverter.encode(params);
		}
		// Declared outside the try so the finally block can close whichever of them was actually
		// opened.
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Map<String, Object>> result = null;
		try {
			// A fresh connection is taken from the DataSource on each call and closed in finally;
			// nothing is kept between calls.
			conn = getConnection();
			stmt = conn.prepareStatement(sql);

			// 参数注入
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					stmt.setObject(i + 1, params[i]);
				}
			}

			rs = stmt.executeQuery();

			// Labels and type names are read once before the row loop, so metadata is not queried
			// again for each row.
			ResultSetMetaData meta = rs.getMetaData();
			List<Map<String, String>> columnsMetadata = new ArrayList<Map<String, String>>();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				Map<String, String> colMetadata = new HashMap<String, String>();
				// getColumnLabel returns the alias when the SQL gives one, e.g. SELECT COUNT(*) AS
				// TOTAL yields TOTAL.
				colMetadata.put("name", meta.getColumnLabel(i));
				colMetadata.put("type", meta.getColumnTypeName(i));
				columnsMetadata.add(colMetadata);
			}

			result = new ArrayList<Map<String, Object>>();
			Map<String, Object> record = null;
			String name = null;
			String type = null;
			// Each row becomes a new HashMap, so if two columns end up with the same key, only the
			// later column's value remains.
			while (rs.next()) {
				record = new HashMap<String, Object>();
				for (Map<String, String> colMetadata : columnsMetadata) {
					name = colMetadata.get("name");
					type = colMetadata.get("type");
					// Labels that contain a dot are kept as they are; all others are lowercased,
					// so TOTAL becomes the key total and callers must look it up in lowercase.
					if (name != null && name.indexOf(".") == -1) {
						name = name.toLowerCase();
					}
					String formatColumnName = name;
					// Formatting applies only to undotted labels and runs after lowercasing. It
					// changes the map key, but the value is still fetched by the lowercased label.
					if (formatColName && name.indexOf(".") == -1) {
						formatColumnName = CommonUtils.TextUtil.formatVariableWithLower(name);
					}
					// Type names are matched exactly as the driver reports them. DATE columns are
					// read as java.sql.Timestamp rather than through getObject.
					if ("DATE".equals(type)) {
						record.put(formatColumnName, rs.getTimestamp(name));
					} else if ("CLOB".equals(type)) {
						// The whole CLOB is read into memory in 4096-character chunks, so the map
						// holds a String and not the Clob object.
						StringBuffer content = new StringBuffer();
						Clob clob = rs.getClob(name);
						if (clob != null) {
							Reader reader = clob.getCharacterStream(); // 得到流
							BufferedReader br = new BufferedReader(reader);
							char[] buffer = new char[4096];
							int length;
							while ((length = br.read(buffer)) != -1) {
								content.append(buffer, 0, length);
							}
							record.put(formatColumnName, charsetConverter.isNeedConvert() ? charsetConverter.decode(content.toString()) : content.toString());
						}else {
							// A SQL NULL in a CLOB column is stored as an empty string, whereas
							// other column types keep null.
							record.put(formatColumnName, "");
						}

					} else {
						// Only String values are decoded; numbers, timestamps and other objects
						// pass through unchanged.
						Object value = rs.getObject(name);
						if (charsetConverter.isNeedConvert()) {
							if (value instanceof String) {
								value = charsetConverter.decode(value+"");
							}
						}
						record.put(formatColumnName, value);
					}
				}
				// The mapper gets the finished map with its final keys and can change it in place
				// before it is collected; anything it returns is ignored.
				if(rowMapper!=null){
					rowMapper.map(record);
				}
				result.add(record);
			}
		} catch (Exception e) {
			// Every failure, SQL errors and IO errors from the CLOB reader alike, is rethrown
			// wrapped, so callers see no checked exceptions.
			throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
		} finally {
			// Closed in the reverse order of opening: result set, then statement, then connection.
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
			}
		}
		// An empty result gives an empty list, not null.
		return result;
	}

	@Override
	public Map<String, Object> queryOne(String sql) {
		return queryOne(sql, null, false, new Object[] {});
	}

	@Override
	public Map<String, Object> queryOne(String sql, Object[] params) {
		return queryOne(sql, null, false, params);
	}

	@Override
	public Map<String, Object> queryOne(String sql, NamedParamsBuilder builder) {
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		return queryOne(result.getSql(), result.getValues());
	}

	@Override
	public Map<String, Object> queryOne(String sql, boolean formatColName) {
		return queryOne(sql, null, formatColName, new Object[] {});
	}
	
	@Override
	public Map<String, Object> queryOne(String sql, boolean formatColName, Object[] params) {
		return queryOne(sql, null, formatColName, params);
	}
	
	@Override
	public Map<String, Object> queryOne(String sql, boolean formatColName, NamedParamsBuilder builder) {
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		return queryOne(result.getSql(), formatColName, result.getValues());
	}

	@Override
	public Map<String, Object> queryOne(String sql, DBRowMapper rowMapper) {
		return queryOne(sql, rowMapper, false, new Object[] {});
	}

	@Override
	public Map<String, Object> queryOne(String sql, DBRowMapper rowMapper, Object[] params) {
		return queryOne(sql, rowMapper, false, params);
	}

	@Override
	public Map<String, Object> queryOne(String sql, DBRowMapper rowMapper, NamedParamsBuilder builder) {
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		return queryOne(result.getSql(), rowMapper, result.getValues());
	}

	/**
	 * Runs the full query and keeps the first row, so every row is still read and mapped; an empty
	 * result gives null.
	 */
	@Override
	public Map<String, Object> queryOne(String sql, DBRowMapper rowMapper, boolean formatColName, Object[] params) {
		List<Map<String, Object>> rs = query(sql, rowMapper, formatColName, params);
		if (rs.size() > 0) {
			return rs.get(0);
		}
		return null;
	}

	@Override
	public Map<String, Object> queryOne(String sql, DBRowMapper rowMapper, boolean formatColName,
			NamedParamsBuilder builder) {
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		return queryOne(result.getSql(), rowMapper, formatColName, result.getValues());
	}

	@Override
	public BigDecimal queryForNumber(String sql, String countColumnName) {
		return queryForNumber(sql, countColumnName, new Object[] {});
	}

	/**
	 * countColumnName must match the key that query produced, a lowercased label with no
	 * formatting, so SELECT COUNT(*) AS TOTAL needs "total". A Long 42 from the driver becomes new
	 * BigDecimal("42"), a BigDecimal is returned as it is, and a missing row or a null value gives
	 * null.
	 */
	@Override
	public BigDecimal queryForNumber(String sql, String countColumnName, Object[] params) {
		Map<String, Object> rs = queryOne(sql, params);
		if (rs != null && rs.size() > 0) {
			Object value = rs.get(countColumnName);
			if(value instanceof Number && !(value instanceof BigDecimal)){
				return new BigDecimal(value.toString());
			}
			return (BigDecimal) value;
		}
		return null;
	}

	@Override
	public BigDecimal queryForNumber(String sql, String countColumnName, NamedParamsBuilder builder) {
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		return queryForNumber(result.getSql(), countColumnName, result.getValues());
	}

	@Override
	public <T> T queryField(String sql, String columnName, Class<T> type) {
		Map<String, Object> record = queryOne(sql);
		if (record != null && record.size() > 0) {
			return (T) record.get(columnName);
		}
		return null;
	}

	@Override
	public Map<String, Object> queryForMap(String sql, String keyColumnName, String valueColumnName) {
		return queryForMap(sql, keyColumnName, valueColumnName, null, false);
	}

	@Override
	public Map<String, Object> queryForMap(String sql, String keyColumnName, String valueColumnName,
			DBRowMapper rowMapper) {
		return queryForMap(sql, keyColumnName, valueColumnName, rowMapper, false);
	}

	@Override
	public Map<String, Object> queryForMap(String sql, String keyColumnName, String valueColumnName,
			boolean formatColName) {
		return queryForMap(sql, keyColumnName, valueColumnName, null, formatColName);
	}

	/**
	 * Keys are turned into strings by concatenation, so a null key becomes "null". For a repeated
	 * key the later row wins: rows (1,a) and (1,b) give {"1":"b"}. Both column names must match
	 * the keys query produced, which depend on formatColName.
	 */
	@Override
	public Map<String, Object> queryForMap(String sql, String keyColumnName, String valueColumnName,
			DBRowMapper rowMapper, boolean formatColName) {
		Map<String, Object> result = new HashMap<String, Object>();
		List<Map<String, Object>> rs = query(sql, rowMapper, formatColName);
		if (rs != null) {
			for (Map<String, Object> record : rs) {
				result.put(record.get(keyColumnName) + "", record.get(valueColumnName));
			}
		}
		return result;
	}

	@Override
	public List<Object> queryForSingleColumn(String sql, String columnName) {
		return queryForSingleColumn(sql, columnName, null);
	}

	/**
	 * Adds one entry per row in row order, null where the row has no such key; no parameters are
	 * bound.
	 */
	@Override
	public List<Object> queryForSingleColumn(String sql, String columnName, DBRowMapper mapper) {
		List<Object> result = new ArrayList<Object>();
		List<Map<String, Object>> rs = query(sql, mapper);
		if (rs != null) {
			for (Map<String, Object> record : rs) {
				result.add(record.get(columnName));
			}
		}
		return result;
	}

	@Override
	public List<List<Object>> queryForMatrix(String sql, String[] columnNames) {
		return queryForMatrix(sql, columnNames, null);
	}

	@Override
	public List<List<Object>> queryForMatrix(String sql, String[] columnNames, DBRowMapper mapper) {
		List<Map<String, Object>> rs = query(sql, mapper);
		if (rs != null) {
			return CommonUtils.CollectionsUtil.table2Matrix(rs, columnNames);
		}
		return new LinkedList<List<Object>>();
	}

	@Override
	public int update(String sql) {
		if (charsetConverter.isNeedConvert()) {
			sql = charsetConverter.encode(sql);
		}
		logger.info(CommonUtils.TextUtil.formatSql4DMLOrDQL(sql));
		return namedParameterJdbcTemplate.update(sql, new EmptySqlParameterSource());
	}

	@Override
	public int update(String sql, Object[] params) {
		if (charsetConverter.isNeedConvert()) {
			sql = charsetConverter.encode(sql);
			params = charsetConverter.encode(params);
		}
		logger.info(CommonUtils.TextUtil.formatSql4DMLOrDQL(sql));
		logger.info("params=" + Arrays.toString(params));
		return namedParameterJdbcTemplate.getJdbcOperations().update(sql, params);
	}

	@Override
	public int update(String sql, NamedParamsBuilder builder) {
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		return update(result.getSql(), result.getValues());
	}

	@Override
	public int update(String sql, ValueSetter valueSetter) {
		if (charsetConverter.isNeedConvert()) {
			sql = charsetConverter.encode(sql);
		}
		logger.info(CommonUtils.TextUtil.formatSql4DMLOrDQL(sql));
		return namedParameterJdbcTemplate.getJdbcOperations().update(sql, valueSetter);
	}

	@Override
	public int update(String sql, ValueSetter valueSetter, Object[] params) {
		if (charsetConverter.isNeedConvert()) {
			sql = charsetConverter.encode(sql);
			params = charsetConverter.encode(params);
		}
		logger.info(CommonUtils.TextUtil.formatSql4DMLOrDQL(sql));
		logger.info("params=" + Arrays.toString(params));
		// params is reassigned above, so it is not effectively final and cannot be captured by the
		// anonymous setter directly.
		final Object[] values = params;
		// 先按顺序注入参数，再由 valueSetter 填充其余的值
		return namedParameterJdbcTemplate.getJdbcOperations().update(sql, new PreparedStatementSetter() {
			@Override
			public void setValues(PreparedStatement ps) throws SQLException {
				// The positional values take indexes 1 to params.length first. The valueSetter
				// runs after them, so any index it also sets replaces the positional value.
				new ArgumentPreparedStatementSetter(values).setValues(ps);
				valueSetter.setValues(ps);
			}
		});
	}

	@Override
	public int update(String sql, ValueSetter valueSetter, NamedParamsBuilder builder) {
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		logger.info(CommonUtils.TextUtil.formatSql4DMLOrDQL(sql));
		return update(result.getSql(), valueSetter, result.getValues());
	}

	@Override
	public void execute(String sql) {
		if (charsetConverter.isNeedConvert()) {
			sql = charsetConverter.encode(sql);
		}
		logger.info(CommonUtils.TextUtil.formatSql4DDL(sql));
		namedParameterJdbcTemplate.getJdbcOperations().execute(sql);
	}

	@Override
	public DB_TYPE getDatabaseType() {
		Connection conn = null;
		try {
			conn = getConnection();
			DatabaseMetaData metaData = conn.getMetaData();
			String name = metaData.getDatabaseProductName().toUpperCase();
			return DB_TYPE.valueOf(name);

		} catch (Exception e) {
			throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
			}
		}
	}

	/**
	 * Reaches the DataSource through getJdbcTemplate, so the named template must already be set;
	 * the caller owns the returned connection and must close it.
	 */
	private Connection getConnection() {
		Connection conn;
		try {
			conn = this.getJdbcTemplate().getDataSource().getConnection();
		} catch (Exception e) {
			throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
		}
		return conn;
	}

	@Override
	public NamedParameterJdbcTemplate getNamedParameterJdbcTemplate() {
		return this.namedParameterJdbcTemplate;
	}

	@Override
	public JdbcTemplate getJdbcTemplate() {
		return (JdbcTemplate) this.namedParameterJdbcTemplate.getJdbcOperations();
	}

	public void setNamedParameterJdbcTemplate(NamedParameterJdbcTemplate namedParameterJdbcTemplate) {
		this.namedParameterJdbcTemplate = namedParameterJdbcTemplate;
	}

}
