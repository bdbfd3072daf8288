/*
 * Loads one database row for a form and wraps it as a successful ExtFormModel, recording the SQL
 * and parameters used. All query overloads end in query(sql, rowMapper, params). The
 * named-parameter ones first rewrite the SQL and collect values through NamedParamsBuilder. As a
 * result, the stored record holds the rewritten SQL and the collected values rather than the named
 * form.
 */
package com.quavalia.nextframework.plugins.extsupport.modules.form.base;

import com.quavalia.nextframework.core.base.dao.helper.NamedParamsBuildResult;
import com.quavalia.nextframework.core.base.dao.helper.NamedParamsBuilder;
import com.quavalia.nextframework.core.common.dbutils.impl.DBUtils;
import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.quavalia.nextframework.plugins.extsupport.common.ExtBaseService;
import com.quavalia.nextframework.plugins.extsupport.common.ExtRowMapper;
import com.quavalia.nextframework.plugins.extsupport.common.beans.ExtBaseModel;
import com.quavalia.nextframework.plugins.extsupport.common.beans.ExtExecutedSqlRecord;
import com.quavalia.nextframework.plugins.extsupport.modules.form.base.beans.ExtFormModel;

import java.util.Map;

public class ExtFormService extends ExtBaseService {

	private static ExtFormService formService = null;

	private ExtFormService() {

	}

	public static ExtFormService getInstance() {
		if (formService == null) {
			formService = new ExtFormService();
		}
		return formService;
	}

	public ExtFormModel query(String sql) {
		// Passes an empty array, not null, as the parameter list.
		return query(sql, null, new Object[0]);
	}

	public ExtFormModel query(String sql, Object... params) {
		return query(sql, null, params);
	}

	public ExtFormModel query(String sql, NamedParamsBuilder builder) {
		// The builder must be non-null, since getAll is called on it directly.
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		return query(result.getSql(), result.getValues());
	}

	public ExtFormModel query(String sql, ExtRowMapper rowMapper, NamedParamsBuilder builder) {
		NamedParamsBuildResult result = NamedParamsBuilder.buildSqlAndParams(sql, builder.getAll());
		return query(result.getSql(), rowMapper, result.getValues());
	}

	public ExtFormModel query(String sql, ExtRowMapper rowMapper, Object... params) {
		logger.info(CommonUtils.TextUtil.formatSql4DMLOrDQL(sql));
		Map<String, Object> data = DBUtils.getInstance().queryOne(sql, true, params);// 获取单条记录
		ExtFormModel model = load(data, rowMapper);
		// Putting under FORM_QUERY_ALL replaces any earlier record of that kind on this model.
		model.putExecutedSqlRecord(ExtBaseModel.EXT_MODEL_SQL_TYPE.FORM_QUERY_ALL, new ExtExecutedSqlRecord(sql, params));
		return model;
	}

	/**
	 * 只是简单的封装, 然后返回
	 * @param data
	 * @return
	 */
	public ExtFormModel load(Map<String, Object> data) {
		return load(data, null);
	}

	/**
	 * 只是简单的封装, 然后返回
	 * @param data
	 * @return
	 */
	public ExtFormModel load(Map<String, Object> data, ExtRowMapper rowMapper) {
		// The mapper is called with row number 0 and its returned status is not used; the model
		// then carries the same map instance that was passed in.
		if (rowMapper != null) {
			rowMapper.map(data, 0);
		}
		ExtFormModel model = new ExtFormModel();
		// Success is set true whatever data holds, including null.
		model.setSuccess(true);
		model.setData(data);
		return model;
	}
}
