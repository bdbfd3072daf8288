package com.quavalia.nextframework.core.base.resultmodel;

import java.util.Locale;

import org.springframework.core.Ordered;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.view.AbstractCachingViewResolver;

/**
 * <p>View Resolver holding a configurable {@link #setResultModel(View) result model} view.
 * Loading views by name is not supported.</p>
 * <p>Note that this class <em>does</em> implement the {@code ordered} interface,
 * allowing for control over the order in which the resolver objects are considered.</p>
 */
public class ResultModelResolver extends AbstractCachingViewResolver implements Ordered {

	/**
	 * Integer.MAX_VALUE gives this resolver the lowest precedence, so others are consulted first
	 * unless setOrder changes it.
	 */
	private int order = Integer.MAX_VALUE;

	private View resultModel;

	/**
	 * Any view name not already cached reaches this method, so name-based lookup through this
	 * resolver always throws.
	 */
	@Override
	protected View loadView(String viewName, Locale locale) throws Exception {
		throw new UnsupportedOperationException("未实现的功能");
	}

	public View getResultModel() {
		return resultModel;
	}

	public void setResultModel(View resultModel) {
		this.resultModel = resultModel;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
