/*
 * Declares the standard create, read, update and delete operations a service offers for entity
 * type T keyed by PK, plus the DAO that backs them.
 */
package com.quavalia.nextframework.core.base.service;

import com.quavalia.nextframework.core.base.component.impl.mvc.IMvcComponent;
import com.quavalia.nextframework.core.base.dao.IBaseDao;
import com.quavalia.nextframework.core.base.domain.BaseDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 通用 Service 方法定义接口
 */
public interface IBaseService<T extends BaseDomain, PK extends Serializable> extends IMvcComponent {

    /**
     * The identifier comes back as Serializable rather than PK.
     */
    Serializable save(T t);

    List<Serializable> saveAll(List<T> list);

    Serializable saveOrUpdate(T t);

    List<Serializable> saveOrUpdateAll(List<T> list);

    void updateAll(List<T> list);

    void delete(T entity);

    void deleteById(PK primaryKey);

    void deleteByIds(List<PK> primaryKeys);

    void deleteAll(List<T> list);

    void update(T entity);

    T getById(PK primaryKey);

    T loadById(PK primaryKey);

    List<T> getAll();

    /**
     * Checks by key alone, without handing back the entity.
     */
    boolean isExist(PK primaryKey);

    /**
     * 取得默认的 DAO 提供者
     */
    IBaseDao<T, PK> getDefaultDao();
}
