package com.quavalia.nextframework.core.base.domain.internal;

import com.quavalia.nextframework.core.base.domain.BaseDomain;

/**
 * 非持久化的领域对象（如值对象）的基类
 */
public class HandicappedDomain extends BaseDomain {
}
