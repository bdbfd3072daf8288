/*
 * Builds ExtJS grid data models from SQL, either against the main database or by loading an
 * in-memory list into a temporary memory table. The query methods wrap caller SQL in a paging
 * template for MySQL (LIMIT) or Oracle (ROWNUM), fill in the ORDER BY, run it through DBUtils, and
 * count the unpaged SQL separately for the total. The load methods create a temporary table named
 * from a UUID, with column types taken from the first row, and insert every row. They then run an
 * optional query against it with a ${TABLE} placeholder, sort and page the result, and drop the
 * table in a finally block. The queryForSummary methods fetch a single row with no paging. Each
 * path can pass result rows to an ExtRowMapper, which stops the loop by returning BREAK, and
 * writes results into the model the caller passed in.
 */
package com.quavalia.nextframework.plugins.extsupport.modules.grid;

import com.quavalia.nextframework.core.base.dao.helper.NamedParamsBuildResult;
import com.quavalia.nextframework.core.base.dao.helper.NamedParamsBuilder;
import com.quavalia.nextframework.core.common.dbutils.impl.DBUtils;
import com.quavalia.nextframework.core.common.dbutils.impl.MemoryDBUtils;
import com.quavalia.nextframework.core.common.dbutils.support.DB_TYPE;
import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.core.common.support.BaseRowMapper.STATUS;
import com.quavalia.nextframework.core.common.utils.CommonUtils.JsonUtil;
import com.quavalia.nextframework.core.common.utils.CommonUtils.TextUtil;
import com.quavalia.nextframework.plugins.extsupport.Constant;
import com.quavalia.nextframework.plugins.extsupport.common.ExtBaseService;
import com.quavalia.nextframework.plugins.extsupport.common.ExtRowMapper;
import com.quavalia.nextframework.plugins.extsupport.common.beans.ExtBaseModel;
import com.quavalia.nextframework.plugins.extsupport.common.beans.ExtExecutedSqlRecord;
import com.quavalia.nextframework.plugins.extsupport.modules.grid.beans.ExtGridModel;
import com.quavalia.nextframework.plugins.extsupport.modules.grid.exception.SqlTemplateNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;

/**
 * Every public method writes total, data and executed-SQL records into the ExtGridModel it
 * receives and returns that same object.
 */
public class ExtGridService extends ExtBaseService {

    private static ExtGridService service;

    private ExtGridService() {
    }

    /*
     * 获取 EXT GRID 服务的实例。 
     */
    public static ExtGridService getInstance() {
        if (service == null) {
            service = new ExtGridService();
        }
        return service;
    }

    /**
     * 根据 SQL 语句获取创建 EXTJS Grid 所需要的数据模型
     *
     * @param sql         原始的 SQL 语句，该语句将被 DBUtils 执行
     * @param model       输入的原始模型
     * @return EXT GRID 列表模型
     */
    public ExtGridModel query(String sql, ExtGridModel model) {
        // An empty array rather than null, so the varargs overload binds zero values.
        return query(sql, model, null, new Object[0]);
    }

    /**
     * 根据 SQL 语句获取创建 EXTJS Grid 所需要的数据模型
     *
     * @param sql         原始的 SQL 语句，该语句将被 DBUtils 执行
     * @param model       输入的原始模型
     * @param params      参数列表
     * @return EXT GRID 列表模型
     */
    public ExtGridModel query(String sql, ExtGridModel model, Object... params) {
        // A null row mapper means rows are returned exactly as DBUtils produced them.
        return query(sql, model, null, params);
    }

    /**
     * 根据 SQL 语句获取创建 EXTJS Grid 所需要的数据模型
     *
     * @param sql         原始的 SQL 语句，该语句将被 DBUtils 执行
     * @param model       输入的原始模型
     * @param builder     参数列表生成器
     * @return EXT GRID 列表模型
     */
    public ExtGridModel query(String sql, ExtGridModel model, NamedParamsBuilder builder) {
        // The builder must be non-null because getAll() is called on it; buildSqlAndParams turns
        // its named values into a rewritten SQL string and a value list for the positional
        // overload.
        NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
        return query(result.getSql(), model, result.getValues());
    }

    /**
     * 根据 SQL 语句获取创建 EXTJS Grid 所需要的数据模型
     *
     * @param sql         原始的 SQL 语句，该语句将被 DBUtils 执行
     * @param model       输入的原始模型
     * @param rowMapper   行映射器
     * @param builder     参数列表生成器
     * @return EXT GRID 列表模型
     */
    public ExtGridModel query(String sql, ExtGridModel model, ExtRowMapper rowMapper, NamedParamsBuilder builder) {
        NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
        return query(result.getSql(), model, rowMapper, result.getValues());
    }

    /**
     * 根据 SQL 语句获取创建 EXTJS Grid 所需要的数据模型
     *
     * @param sql         原始的 SQL 语句，该语句将被 DBUtils 执行
     * @param model       输入的原始模型
     * @param rowMapper   行映射器
     * @param params      参数列表
     * @return EXT GRID 列表模型
     */
    public ExtGridModel query(String sql, ExtGridModel model, ExtRowMapper rowMapper, Object... params) {
        // Stays null when CURR_DB_TYPE is neither MYSQL nor ORACLE, which leads to the exception
        // below.
        String sqlTemplate = null;
        if (Constant.CURR_DB_TYPE == DB_TYPE.MYSQL) {
            // MySQL uses LIMIT offset,count: START_INDEX gets getStart() and END_INDEX gets
            // getLimit(), so start 20 and limit 10 produce LIMIT 20,10. The ORDER BY placeholder
            // is filled after this branch.
            sqlTemplate = "SELECT G_O.* FROM (SELECT G_I.* FROM (${SQL_STATEMENT}) G_I) G_O ${ORDER_BY_STATEMENT} LIMIT ${START_INDEX},${END_INDEX}";
            // quoteReplacement stops any $ or \ in the caller's SQL from being read as group
            // references by replaceFirst.
            sqlTemplate = sqlTemplate.replaceFirst("\\$\\{SQL_STATEMENT\\}", Matcher.quoteReplacement(sql));
            sqlTemplate = sqlTemplate.replaceFirst("\\$\\{START_INDEX\\}", model.getStart() + "");
            sqlTemplate = sqlTemplate.replaceFirst("\\$\\{END_INDEX\\}", model.getLimit() + "");
        } else if (Constant.CURR_DB_TYPE == DB_TYPE.ORACLE) {
            // For Oracle the inner query is sorted first, then cut by ROWNUM <= END_INDEX, then by
            // RN > START_INDEX. With page 3, limit 10 and start 20 this keeps ROWNUM up to 30 and
            // then RN above 20, which is rows 21 to 30.
            sqlTemplate = "SELECT * FROM (SELECT G_O.*,ROWNUM RN FROM (SELECT G_I.* FROM (${SQL_STATEMENT}) G_I ${ORDER_BY_STATEMENT}) G_O WHERE ROWNUM <= ${END_INDEX}) WHERE RN > ${START_INDEX}";
            sqlTemplate = sqlTemplate.replaceFirst("\\$\\{SQL_STATEMENT\\}", Matcher.quoteReplacement(sql));
            sqlTemplate = sqlTemplate.replaceFirst("\\$\\{START_INDEX\\}", model.getStart() + "");
            sqlTemplate = sqlTemplate.replaceFirst("\\$\\{END_INDEX\\}", (model.getPage() * model.getLimit()) + "");
        }
        // Reached only for database types that have no template above.
        if (sqlTemplate == null) {
            throw new SqlTemplateNotFoundException(new SystemExceptionDesc("没有找到 SQL 模板"));
        }
        // 排序列只接受标识符，排序方向只接受 ASC / DESC
        if (model.getSort() != null && model.getSort().matches("[\\w.]+")) {
            String orderByColumn = model.getSort();
            // A null dir or any value other than a case-insensitive DESC becomes ASC, so "desc"
            // gives DESC and "up" gives ASC.
            String direction = "DESC".equalsIgnoreCase(model.getDir()) ? "DESC" : "ASC";
            // The sort name passes through TextUtil.unFormatVariableWithLower before it is placed
            // after ORDER BY.
            sqlTemplate = sqlTemplate.replaceFirst("\\$\\{ORDER_BY_STATEMENT\\}", " ORDER BY " + TextUtil.unFormatVariableWithLower(orderByColumn) + " " + direction);
        } else {
            // The placeholder must still be removed when there is no valid sort, or the literal
            // ${ORDER_BY_STATEMENT} would stay in the executed SQL.
            sqlTemplate = sqlTemplate.replaceFirst("\\$\\{ORDER_BY_STATEMENT\\}", "");
        }
        logger.info(TextUtil.formatSql4DMLOrDQL(sqlTemplate));
        // The same params fit the paged statement because the template only wraps the caller SQL
        // and adds no bind markers.
        List<Map<String, Object>> rslist = DBUtils.getInstance().query(sqlTemplate, true, params);
        // Records the caller's original SQL, not the paging wrapper.
        model.putExecutedSqlRecord(ExtBaseModel.EXT_MODEL_SQL_TYPE.GRID_QUERY_ALL, new ExtExecutedSqlRecord(sql, params));
        // The count runs over the unpaged SQL, so the total covers all pages; params are bound
        // again to the same markers.
        String queryCount = "SELECT COUNT(1) AS AC FROM (" + sql + ") G_T";
        logger.info(TextUtil.formatSql4DMLOrDQL(queryCount));
        //查询总记录数
        int totle = DBUtils.getInstance().queryForNumber(queryCount, "ac", params).intValue();
        // A null result list gives total 0 and an empty list, and the count just read is
        // discarded.
        if (rslist != null) {
            // The mapper gets each row with a zero-based index; BREAK only stops further mapping,
            // and every fetched row stays in the data.
            if (rowMapper != null) {
                long index = 0;
                for (Map<String, Object> record : rslist) {
                    STATUS code = rowMapper.map(record, index++);
                    if (code == STATUS.BREAK) {
                        break;
                    }
                }
            }
            model.setTotal(totle);
            model.setData(rslist);
        } else {
            model.setTotal(0);
            model.setData(new ArrayList<Map<String, Object>>());
        }
        return model;
    }


    /**
     * A null totle means the total is counted in the memory table; a null querySql means the whole
     * table is selected.
     */
    public ExtGridModel load(List<Map<String, Object>> data, ExtGridModel model) {
        return load(data, null, null, model, null);
    }

    public ExtGridModel load(List<Map<String, Object>> data, String querySql, ExtGridModel model) {
        return load(data, null, querySql, model, null);
    }

    public ExtGridModel load(List<Map<String, Object>> data, ExtGridModel model, ExtRowMapper rowMapper) {
        return load(data, null, null, model, rowMapper);
    }

    public ExtGridModel load(List<Map<String, Object>> data, String querySql, ExtGridModel model, ExtRowMapper rowMapper) {
        return load(data, null, querySql, model, rowMapper);
    }

    public ExtGridModel load(List<Map<String, Object>> data, Integer totle, ExtGridModel model) {
        return load(data, totle, null, model, null);
    }

    public ExtGridModel load(List<Map<String, Object>> data, Integer totle, String querySql, ExtGridModel model) {
        return load(data, totle, querySql, model, null);
    }


    /**
     * 将原始数据集转换为表格模型
     *
     * @param data      数据集
     * @param totle     表格数据的总数。如果指定该值，而 <code>data</code> 的长度大于表格的单页最大显示值，那么将抛出异常。
     *                  为 null 时按内存表查询出的记录数计算。
     * @param querySql  执行查询的 Native SQL 语句
     * @param model     EXT GRID 列表模型
     * @param rowMapper 结果映射器
     * @return EXT GRID 列表模型
     */
    public ExtGridModel load(List<Map<String, Object>> data, Integer totle, String querySql, ExtGridModel model, ExtRowMapper rowMapper) {
        // An empty or null list sets only an empty data list: no table is created and total is
        // left untouched.
        if (data == null || data.size() == 0) {
            model.setData(new ArrayList<Map<String, Object>>());
            return model;
        }

        //创建内存表，然后通过 SQL 进行数据过滤，最后再执行回调。
        String tableName = "TMP_" + TextUtil.generateUUID();
        // Holds each converted column name and the Java type chosen for it; later used to decide
        // how each value is bound and which words of querySql are column names.
        Map<String, Class<?>> tableMetadata = new HashMap<String, Class<?>>();
        // The table's columns come from the first row's keys only.
        Map<String, Object> first = data.get(0);
        StringBuilder ddl = new StringBuilder();
        ddl.append("CREATE TABLE ").append(tableName).append(" ( ");
        StringBuilder isql = new StringBuilder();
        isql.append("INSERT INTO ").append(tableName).append(" VALUES ( ");
        Object value;
        for (Entry<String, Object> entry : first.entrySet()) {
            String column = TextUtil.unFormatVariableWithLower(entry.getKey());
            // A null in the first row makes that column VARCHAR, whatever later rows hold.
            value = getFirstRow(entry.getKey(), data);
            ddl.append(column);
            // Integer maps to INT, Long to LONG, Float or Double to DOUBLE, and any other type to
            // VARCHAR.
            if (value instanceof Integer) {
                tableMetadata.put(column, Integer.class);
                ddl.append(" INT,");
            } else if (value instanceof Long) {
                tableMetadata.put(column, Long.class);
                ddl.append(" LONG,");
            } else if (value instanceof Float || value instanceof Double) {//此处 Float 和 Double 都兼容
                tableMetadata.put(column, Double.class);
                ddl.append(" DOUBLE,");
            } else {//其余类型都当作 String 处理
                tableMetadata.put(column, String.class);
                ddl.append(" VARCHAR(2147483647),");
            }
            // One bind marker per column, in the first row's key order.
            isql.append("?,");
        }
        // Removes the trailing comma left by the loop.
        ddl.deleteCharAt(ddl.length() - 1);
        ddl.append(")");
        isql.deleteCharAt(isql.length() - 1);
        isql.append(")");
        // The DDL runs before the try block, so if table creation fails no DROP is attempted.
        MemoryDBUtils.getInstance().update(ddl.toString());
        logger.info(TextUtil.formatSql4DMLOrDQL(ddl.toString()));
        try {
            for (Map<String, Object> record : data) {
                List<Object> rowParams = new LinkedList<Object>();
                // The insert binds values by position, so each record's entry-set order must match
                // the first row's key order.
                for (Entry<String, Object> entry : record.entrySet()) {
                    String column = TextUtil.unFormatVariableWithLower(entry.getKey());
                    value = entry.getValue();
                    Class<?> dataType = tableMetadata.get(column);
                    // Non-String values in text columns are stored as their JSON from
                    // JsonUtil.object2Json, and null stays null.
                    if (dataType == String.class) {
                        if (value != null) {
                            if (value instanceof String) {
                                rowParams.add(value);
                            } else {
                                rowParams.add(JsonUtil.object2Json(value));
                            }
                        } else {
                            rowParams.add(null);
                        }
                    } else if (dataType == Integer.class || dataType == Double.class || dataType == Long.class) {//当作数字处理
                        rowParams.add(value);
                    }
                }
                MemoryDBUtils.getInstance().update(isql.toString(), rowParams.toArray());
                logger.info(TextUtil.formatSql4DMLOrDQL(isql.toString()));
            }

            String sql = null;
            if (querySql != null) {
                // ${TABLE} in the caller's query is replaced by the generated table name.
                sql = querySql.replaceAll("\\$\\{TABLE\\}", tableName);
                // Splits on commas and runs of whitespace. Each word whose converted form is a
                // known column is replaced everywhere in the SQL by that converted name. The word
                // itself is used as the regex in replaceAll.
                for (String word : sql.split(",|\\s{1,}")) {
                    String colname = TextUtil.unFormatVariableWithLower(word.trim());
                    if (TextUtil.isNotEmpty(colname) && tableMetadata.containsKey(colname)) {//当前内存表里面确实存在该字段
                        sql = sql.replaceAll(word, colname);
                    }
                }
            } else {
                sql = "SELECT * FROM " + tableName;
            }
            // The memory-table template pages with LIMIT offset, count.
            String sqlTemplate = "SELECT * FROM (${SQL_STATEMENT}) ${ORDER_BY_STATEMENT} LIMIT ${START_INDEX}, ${LIMIT}";
            sqlTemplate = sqlTemplate.replaceFirst("\\$\\{SQL_STATEMENT\\}", Matcher.quoteReplacement(sql));
            // 排序列只接受标识符，排序方向只接受 ASC / DESC
            if (model.getSort() != null && model.getSort().matches("[\\w.]+")) {
                String orderByColumn = model.getSort();
                String direction = "DESC".equalsIgnoreCase(model.getDir()) ? "DESC" : "ASC";
                sqlTemplate = sqlTemplate.replaceFirst("\\$\\{ORDER_BY_STATEMENT\\}", " ORDER BY " + TextUtil.unFormatVariableWithLower(orderByColumn) + " " + direction);
            } else {
                sqlTemplate = sqlTemplate.replaceFirst("\\$\\{ORDER_BY_STATEMENT\\}", "");
            }
            // With no totle, the filtered rows are counted in memory and the page comes from the
            // model's start and limit.
            if (totle == null) {
                String queryCount = "SELECT COUNT(1) AS ac FROM (" + sql + ")";
                logger.info(TextUtil.formatSql4DMLOrDQL(queryCount));
                //查询总记录数
                totle = MemoryDBUtils.getInstance().queryForNumber(queryCount, "ac").intValue();
                sqlTemplate = sqlTemplate.replaceFirst("\\$\\{START_INDEX\\}", model.getStart() + "");
                sqlTemplate = sqlTemplate.replaceFirst("\\$\\{LIMIT\\}", model.getLimit() + "");
            } else {
                // A caller-supplied totle means data is already one page, so it may not exceed
                // limit. The page is then read from offset 0 with a count of data.size().
                if (data.size() > model.getLimit()) {
                    throw new FrameworkInternalSystemException(new SystemExceptionDesc("如果指定 totle，则传入的数据长度不能大于表格的单页最大显示值（" + model.getLimit() + "）"));
                }
                // Sorting then reorders only the rows passed in, so a warning is logged.
                if (TextUtil.isNotEmpty(model.getSort())) {
                    logger.warn("指定了 totle，但启用了排序操作，这会导致仅在本页数据范围内排序，符合您的预期吗？");
                }
                sqlTemplate = sqlTemplate.replaceFirst("\\$\\{START_INDEX\\}", "0");
                sqlTemplate = sqlTemplate.replaceFirst("\\$\\{LIMIT\\}", data.size() + "");
            }
            logger.info(TextUtil.formatSql4DMLOrDQL(sqlTemplate));
            // No bind values are needed because all data is already in the table.
            List<Map<String, Object>> rslist = MemoryDBUtils.getInstance().query(sqlTemplate, true);
            if (rslist != null) {
                if (rowMapper != null) {
                    long index = 0;
                    for (Map<String, Object> record : rslist) {
                        STATUS code = rowMapper.map(record, index++);
                        if (code == STATUS.BREAK) {
                            break;
                        }
                    }
                }
                // Total is either the in-memory count or the caller's totle.
                model.setTotal(totle);
                model.setData(rslist);
            } else {
                model.setTotal(0);
                model.setData(new ArrayList<Map<String, Object>>());
            }
        } finally {
            //删除内存表，查询失败时也不保留
            String dropTableSql = "DROP TABLE " + tableName + " IF EXISTS";
            // Runs in finally, so the temporary table is dropped even when an insert or query
            // throws.
            MemoryDBUtils.getInstance().update(dropTableSql);
        }
        return model;
    }

    /**
     * 表格汇总查询，只执行必要的汇总查询，不进行分页切割。
     */
    public ExtGridModel queryForSummary(String sql, ExtGridModel model) {
        return queryForSummary(sql, model, null, null);
    }

    /**
     * 表格汇总查询，只执行必要的汇总查询，不进行分页切割。
     *
     * @param builder 参数生成器
     */
    public ExtGridModel queryForSummary(String sql, ExtGridModel model, NamedParamsBuilder builder) {
        return queryForSummary(sql, model, null, builder);
    }

    /**
     * 表格汇总查询，只执行必要的汇总查询，不进行分页切割。
     */
    public ExtGridModel queryForSummary(String sql, ExtGridModel model, ExtRowMapper rowMapper) {
        return queryForSummary(sql, model, rowMapper, null);
    }

    /**
     * 表格汇总查询，只执行必要的汇总查询，不进行分页切割。
     *
     * @param rowMapper 行分析器
     */
    public ExtGridModel queryForSummary(String sql, ExtGridModel model, ExtRowMapper rowMapper, NamedParamsBuilder builder) {
        Map<String, Object> row = null;
        // Without a builder the query runs with no parameters, and the record stores null for
        // them.
        if (builder == null) {
            row = DBUtils.getInstance().queryOne(sql, true);
            model.putExecutedSqlRecord(ExtBaseModel.EXT_MODEL_SQL_TYPE.GRID_QUERY_SUMMARY, new ExtExecutedSqlRecord(sql, null));
        } else {
            row = DBUtils.getInstance().queryOne(sql, true, builder);
            model.putExecutedSqlRecord(ExtBaseModel.EXT_MODEL_SQL_TYPE.GRID_QUERY_SUMMARY, new ExtExecutedSqlRecord(sql, builder.getAll()));
        }
        // A null or empty row gives total 0 and an empty list.
        if (row != null && row.size() > 0) {
            if (rowMapper != null) {
                // The mapper is called once with index 0, and its returned status is ignored.
                rowMapper.map(row, 0L);
            }
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            data.add(row);
            // A summary has exactly one row, so total is 1.
            model.setTotal(1);
            model.setData(data);
        } else {
            model.setTotal(0);
            model.setData(new ArrayList<Map<String, Object>>());
        }
        return model;
    }

    /**
     * 获取第一行数据中指定列的值
     *
     * @param key  列名
     * @param data 原始数据
     * @return 列名对应的对象值
     */
    private Object getFirstRow(String key, List<Map<String, Object>> data) {
        // Returns null for null or empty data, or when the first row lacks the key.
        if (data != null && data.size() > 0) {
            return data.get(0).get(key);
        } else {
            return null;
        }
    }

    public enum GRID_ID_TYPE {
        STRING, INTEGER, LONG
    }
}
