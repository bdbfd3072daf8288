/*
 * Abstract base for IWatcher implementations that stores the focus string. The focus is set
 * through the one-argument constructor or setFocus, and enter is left to subclasses.
 */
package com.quavalia.nextframework.plugins.websupport.boot.support.watcher.impl;

import com.quavalia.nextframework.plugins.websupport.boot.support.watcher.IWatcher;

public abstract class BaseWatcher implements IWatcher {

	/**
	 * 构造器1
	 * 
	 */
	public BaseWatcher() {
	}

	/**
	 * 构造器2
	 * 
	 * @param aFocus
	 */
	public BaseWatcher(String aFocus) {
		this.focus = aFocus;
	}

	/**
	 * 聚焦的相关数据
	 */
	private String focus;

	@Override
	public void setFocus(String aFocus) {
		this.focus = aFocus;
	}

	@Override
	public String getFocus() {
		return focus;
	}
}
