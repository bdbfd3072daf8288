/*
 * Declares a component that is entered with a request's query string, Spring ModelAndView, servlet
 * request, response and session and returns a WatcherResult, and that carries one focus string
 * through a setter and getter.
 */
package com.quavalia.nextframework.plugins.websupport.boot.support.watcher;

import com.quavalia.nextframework.plugins.websupport.boot.support.watcher.beans.WatcherResult;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.ModelAndView;

public interface IWatcher {
	public WatcherResult enter(String queryString,
			ModelAndView modelAndView, HttpServletRequest request, HttpServletResponse response,HttpSession session);

	/**
	 * 设置参数
	 * 
	 * @param aFocus
	 */
	public void setFocus(String aFocus);

	/**
	 * 获取参数
	 * 
	 * @return
	 */
	public String getFocus();
}
