package com.quavalia.nextframework.core.base.dao.internal;

import com.quavalia.nextframework.core.base.dao.IBaseDao;
import com.quavalia.nextframework.core.base.domain.BaseDomain;

import java.io.Serializable;

/**
 * 基于 JDBC 实现的 DAO 接口
 */
public interface IJdbcBaseDao<T extends BaseDomain, PK extends Serializable> extends IBaseDao<T, PK> {
}
