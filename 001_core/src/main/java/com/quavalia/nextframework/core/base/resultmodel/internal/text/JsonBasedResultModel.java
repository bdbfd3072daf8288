package com.quavalia.nextframework.core.base.resultmodel.internal.text;

import com.quavalia.nextframework.core.base.resultmodel.ResultModel;
import com.quavalia.nextframework.core.common.utils.CommonUtils;

/**
 * 以文本形式输出结果的 ResultModel 类.<br / >
 * 如果目标对象 (object) 为字符串, 则直接返回这个字符串, 否则调用 CommonUtils.JsonUtil#object2Json(Object) 转换成 JSON 再返回， 如果
 * 该类无法满足序列化对象的需求，应该遵循规范自己定义 {@link ResultModel}
 * 同时应该考虑的是，为了传输成本，这个对象应该尽可能地简洁
 * 
 */
public abstract class JsonBasedResultModel extends TextBasedResultModel {

	protected abstract Object getObject();

	/**
	 * A String is returned unchanged, not JSON-quoted. Any other object is serialized. A null
	 * object yields null text.
	 */
	@Override
	protected String getText() {
		Object bean = this.getObject();
		if (bean != null) {
			if (bean instanceof String) {
				return bean + "";
			} else {
				return CommonUtils.JsonUtil.object2Json(bean);
			}
		}
		return null;
	}

	@Override
	protected ResultModel.CONTENT_TYPE getResultContentType() {
		return ResultModel.CONTENT_TYPE.JSON;
	}
}
