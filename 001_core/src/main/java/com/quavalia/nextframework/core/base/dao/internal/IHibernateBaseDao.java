package com.quavalia.nextframework.core.base.dao.internal;

import com.quavalia.nextframework.core.base.dao.IBaseDao;
import com.quavalia.nextframework.core.base.domain.BaseDomain;

import java.io.Serializable;

/**
 * 基于 Hibernate 实现的 DAO 接口
 */
public interface IHibernateBaseDao<T extends BaseDomain, PK extends Serializable> extends IBaseDao<T, PK> {

    /**
     * 根据主键延迟加载对象
     *
     * @param id 主键
     * @return 实体对象
     */
    T loadById(PK id);
}
