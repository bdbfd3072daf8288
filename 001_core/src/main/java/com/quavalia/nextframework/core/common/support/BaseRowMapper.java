/*
 * Shared base for row mappers, holding the STATUS values their callbacks return.
 */
package com.quavalia.nextframework.core.common.support;

public interface BaseRowMapper {
	public enum STATUS {
		CONTINUE, BREAK
	}
}
