/*
 * Sends a dynamic drop-down's success flag and rows to the browser as one object with the keys
 * success and data, where data is a list of row maps. getObject builds that map on each call. send
 * renders it through the inherited render and turns any exception into a
 * FrameworkInternalSystemException.
 */
package com.quavalia.nextframework.plugins.extsupport.modules.form.fields.dynamic_list.beans;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.plugins.extsupport.common.beans.ExtBaseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * 向前台返回动态下拉框数据的对象
 */
public final class ExtDynamicListModel extends ExtBaseModel {

	private boolean success;

	private List<Map<String, Object>> data;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setData(List<Map<String, Object>> data) {
		this.data = data;
	}

	protected Object getObject() {
		Map<String, Object> rs = new HashMap<String, Object>();
		rs.put("success", success);
		rs.put("data", data);
		return rs;
	}

	@Override
	public void send(HttpServletResponse response) {
		try {
			render(null, null, response);
		} catch (Exception e) {
			throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
		}
	}
}
