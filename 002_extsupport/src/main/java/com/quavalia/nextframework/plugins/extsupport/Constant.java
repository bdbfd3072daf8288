/*
 * Holds shared settings: grid paging defaults, and the database type, which is read from DBUtils
 * once when the class is first loaded and kept in a public static field.
 */
package com.quavalia.nextframework.plugins.extsupport;

import com.quavalia.nextframework.core.common.dbutils.impl.DBUtils;
import com.quavalia.nextframework.core.common.dbutils.support.DB_TYPE;

public class Constant {

	public static class Grid {
		/** 分页时每页显示的记录条数 */
		public final static int GRID_PAGE_RECORD = 10;
		/** ID参数的固定名称 */
		public final static String GRID_ID_REQUEST_PARAM_NAME = "SELECT_ITEMS";
	}

	public static DB_TYPE CURR_DB_TYPE = null;
	
	static {
		CURR_DB_TYPE = DBUtils.getInstance().getDatabaseType();
	}
	
	private Constant() {

	}

}
