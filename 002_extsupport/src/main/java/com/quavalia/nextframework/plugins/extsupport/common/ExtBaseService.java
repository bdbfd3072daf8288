/*
 * Base for services, giving each subclass a log4j logger named after its runtime class.
 */
package com.quavalia.nextframework.plugins.extsupport.common;

import org.apache.log4j.Logger;

public abstract class ExtBaseService {

	/**
	 * 日志对象
	 */
	public Logger logger = Logger.getLogger(getClass());

}
