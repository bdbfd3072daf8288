package com.quavalia.nextframework.plugins.extsupport.common;

import com.quavalia.nextframework.core.common.support.BaseRowMapper;

import java.util.Map;

/**
 * ExtFormService calls map with rowNum 0 and ignores the returned status.
 */
public interface ExtRowMapper extends BaseRowMapper {
	/**
	 * 映射一行数据
	 * @param data 数据源
	 * @param rowNum 行数
	 * @return
	 */
	public BaseRowMapper.STATUS map(Map<String, Object> data, long rowNum);
}
