package com.quavalia.nextframework.core.base.domain;

import com.quavalia.nextframework.core.base.component.datamodel.BaseDataModel;

import java.io.Serializable;

/**
 * 领域对象基类，持久化对象需要继承该类
 */
public class BaseDomain extends BaseDataModel implements Serializable {
}
