/*
 * JSON-based result model that subclasses turn into a response through send, and that keeps one
 * record of executed SQL per query kind, keyed by the enum.
 */
package com.quavalia.nextframework.plugins.extsupport.common.beans;

import com.quavalia.nextframework.core.base.resultmodel.internal.text.JsonBasedResultModel;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public abstract class ExtBaseModel extends JsonBasedResultModel {

	public static enum EXT_MODEL_SQL_TYPE {
		/**
		 * Grid查询所有
		 */
		GRID_QUERY_ALL,
		/**
		 * Grid查询数量（分页）
		 */
		GRID_QUERY_SUMMARY,
		/**
		 * Tree查询所有
		 */
		TREE_QUERY_ALL,
		FORM_QUERY_ALL,
		DYNAMICLIST_QUERY_ALL
	}

	/**
	 * 执行SQL记录
	 */
	private Map<EXT_MODEL_SQL_TYPE, ExtExecutedSqlRecord> executedSqlRecords = new HashMap<EXT_MODEL_SQL_TYPE, ExtExecutedSqlRecord>();

	/**
	 * 返回给Ext相关数据
	 * @param response
	 */
	public abstract void send(HttpServletResponse response);

	public void putExecutedSqlRecord(EXT_MODEL_SQL_TYPE type, ExtExecutedSqlRecord executedSqlRecord) {
		// A second record of the same kind replaces the first, since the map holds one entry per
		// key.
		executedSqlRecords.put(type, executedSqlRecord);
	}

	/**
	 * Returns the live map, so changes made by callers show in this model.
	 */
	public Map<EXT_MODEL_SQL_TYPE, ExtExecutedSqlRecord> getExecutedSqlRecords() {
		return executedSqlRecords;
	}

}
