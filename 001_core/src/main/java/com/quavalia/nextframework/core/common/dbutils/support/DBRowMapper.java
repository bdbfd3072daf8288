/*
 * Callback that takes one row as a map of names to values and returns a STATUS.
 */
package com.quavalia.nextframework.core.common.dbutils.support;

import com.quavalia.nextframework.core.common.support.BaseRowMapper;

import java.util.Map;

public interface DBRowMapper extends BaseRowMapper {
	STATUS map(Map<String, Object> row);
}
