/*
 * Writes a subclass's text through the response writer after setting the content type, which must
 * come first for its charset to govern the writer.
 */
package com.quavalia.nextframework.core.base.resultmodel.internal.text;

import com.quavalia.nextframework.core.base.resultmodel.ResultModel;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 以文本形式输出结果的 ResultModel 类
 */
public abstract class TextBasedResultModel extends ResultModel {

	/**
	 * 输出的文本
	 */
	protected abstract String getText();

	@Override
	public void render(Map<String, ?> model, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// 先取类型再取文本：文本取出后部分实现会清除其类型，未指定类型时按 JSON 输出
		ResultModel.CONTENT_TYPE contentType = getResultContentType();
		String text = getText();
		response.setContentType((contentType != null ? contentType : ResultModel.CONTENT_TYPE.JSON).toString());
		// A null text leaves the body empty but still sends the content type.
		if (text != null) {
			response.getWriter().write(text);
		}
	}
}
