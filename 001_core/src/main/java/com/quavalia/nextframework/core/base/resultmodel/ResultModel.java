/*
 * Base for results a controller returns that render themselves as a Spring MVC View; each subclass
 * picks a CONTENT_TYPE, whose toString text becomes the response Content-Type.
 */
package com.quavalia.nextframework.core.base.resultmodel;

import com.quavalia.nextframework.core.base.component.datamodel.BaseDataModel;

import org.springframework.web.servlet.View;

/**
 * 结果模型基类：Controller 直接返回该对象，由 Spring MVC 作为 View 渲染输出
 */
public abstract class ResultModel extends BaseDataModel implements View, IResultModel {

	/**
	 * 输出内容的类型，toString() 即响应的 Content-Type
	 */
	public static enum CONTENT_TYPE {
		JSON("application/json;charset=UTF-8"),
		XML("text/xml;charset=UTF-8"),
		JAVASCRIPT("application/javascript;charset=UTF-8"),
		HTML("text/html;charset=UTF-8"),
		/**
		 * No charset here, since the body is raw bytes.
		 */
		STREAM("application/octet-stream");

		private String value;

		private CONTENT_TYPE(String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return this.value;
		}
	}

	/**
	 * 输出内容的类型
	 */
	protected abstract CONTENT_TYPE getResultContentType();
}
