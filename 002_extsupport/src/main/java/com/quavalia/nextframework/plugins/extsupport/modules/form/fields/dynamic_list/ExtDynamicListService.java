package com.quavalia.nextframework.plugins.extsupport.modules.form.fields.dynamic_list;

import com.quavalia.nextframework.core.base.dao.helper.NamedParamsBuildResult;
import com.quavalia.nextframework.core.base.dao.helper.NamedParamsBuilder;
import com.quavalia.nextframework.core.common.dbutils.impl.DBUtils;
import com.quavalia.nextframework.core.common.support.BaseRowMapper.STATUS;
import com.quavalia.nextframework.core.common.utils.CommonUtils.TextUtil;
import com.quavalia.nextframework.plugins.extsupport.common.ExtBaseService;
import com.quavalia.nextframework.plugins.extsupport.common.ExtRowMapper;
import com.quavalia.nextframework.plugins.extsupport.common.beans.ExtBaseModel;
import com.quavalia.nextframework.plugins.extsupport.common.beans.ExtExecutedSqlRecord;
import com.quavalia.nextframework.plugins.extsupport.modules.form.fields.dynamic_list.beans.ExtDynamicListModel;

import java.util.List;
import java.util.Map;

/**
 * Singleton service that runs a query or takes a ready data set and wraps the rows in a dynamic
 * list model. Every model it builds is marked successful.
 */
public class ExtDynamicListService extends ExtBaseService {

    private static ExtDynamicListService listService;

    private ExtDynamicListService() {
    }

    /**
     * 获取 EXT 动态下拉框服务的实例
     *
     * @return EXT 动态下拉框服务的实例
     */
    public static ExtDynamicListService getInstance() {
        if (listService == null) {
            listService = new ExtDynamicListService();
        }
        return listService;
    }

    /**
     * 根据 SQL 语句获取查询结果封装模型
     *
     * @param sql 原始的 SQL 语句，该语句将被 DBUtils 执行
     * @return EXT 下拉框模型
     */
    public ExtDynamicListModel query(String sql) {
        // The explicit empty Object[] selects the overload with a row mapper and parameters, here
        // with a null mapper and no bind values.
        return query(sql, null, new Object[0]);
    }

    /**
     * 根据 SQL 语句获取查询结果封装模型
     *
     * @param sql    原始的 SQL 语句，该语句将被 DBUtils 执行
     * @param params 参数列表
     * @return EXT 下拉框模型
     */
    public ExtDynamicListModel query(String sql, Object... params) {
        return query(sql, null, params);
    }

    /**
     * 根据 SQL 语句获取查询结果封装模型
     *
     * @param sql     原始的 SQL 语句，该语句将被 DBUtils 执行
     * @param builder 参数列表生成器
     * @return EXT 下拉框模型
     */
    public ExtDynamicListModel query(String sql, NamedParamsBuilder builder) {
        NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
        return query(result.getSql(), result.getValues());
    }

    /**
     * 根据 SQL 语句获取查询结果封装模型
     *
     * @param sql       原始的 SQL 语句，该语句将被 DBUtils 执行
     * @param rowMapper 行映射器
     * @return EXT 下拉框模型
     */
    public ExtDynamicListModel query(String sql, ExtRowMapper rowMapper) {
        return query(sql, rowMapper, new Object[0]);
    }

    /**
     * 根据 SQL 语句获取查询结果封装模型
     *
     * @param sql       原始的 SQL 语句，该语句将被 DBUtils 执行
     * @param rowMapper 行映射器
     * @param builder   参数列表生成器
     * @return EXT 下拉框模型
     */
    public ExtDynamicListModel query(String sql, ExtRowMapper rowMapper, NamedParamsBuilder builder) {
        NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
        return query(result.getSql(), rowMapper, result.getValues());
    }

    /**
     * 根据 SQL 语句获取查询结果封装模型
     *
     * @param sql       原始的 SQL 语句，该语句将被 DBUtils 执行
     * @param rowMapper 行映射器
     * @param params    参数列表
     * @return EXT 下拉框模型
     */
    public ExtDynamicListModel query(String sql, ExtRowMapper rowMapper, Object... params) {
        logger.info(TextUtil.formatSql4DMLOrDQL(sql));
        // The SQL goes to DBUtils unchanged, with no paging or count, so every returned row ends
        // up in the model.
        List<Map<String, Object>> data = DBUtils.getInstance().query(sql, true, params);
        ExtDynamicListModel model = load(data, rowMapper);
        // The record keeps the caller's SQL and parameters, not the formatted text that was
        // logged.
        model.putExecutedSqlRecord(ExtBaseModel.EXT_MODEL_SQL_TYPE.DYNAMICLIST_QUERY_ALL, new ExtExecutedSqlRecord(sql, params));
        return model;
    }

    /**
     * 将原始数据集转换为列表模型
     *
     * @param data 数据集
     * @return EXT 下拉框模型
     */
    public ExtDynamicListModel load(List<Map<String, Object>> data) {
        return load(data, null);
    }

    /**
     * 将原始数据集转换为列表模型
     *
     * @param data      数据集
     * @param rowMapper 结果映射器
     * @return EXT 下拉框模型
     */
    public ExtDynamicListModel load(List<Map<String, Object>> data, ExtRowMapper rowMapper) {
        // The mapper runs on the rows in place. If it returns BREAK, the rows after that point
        // stay in the data unmapped. With a mapper, data must not be null.
        if (rowMapper != null) {
            long index = 0;
            for (Map<String, Object> record : data) {
                STATUS code = rowMapper.map(record, index++);
                if (code == STATUS.BREAK) {
                    break;
                }
            }
        }
        // Without a mapper, a null data set is passed through to setData as it is.
        ExtDynamicListModel model = new ExtDynamicListModel();
        model.setSuccess(true);
        model.setData(data);
        return model;
    }


}
