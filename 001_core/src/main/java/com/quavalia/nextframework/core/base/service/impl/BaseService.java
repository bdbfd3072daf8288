/*
 * Generic base service that forwards each CRUD operation on entity T and key PK to the DAO
 * returned by getDefaultDao, and returns the DAO's result unchanged. The base getDefaultDao only
 * throws, so a concrete service must override it before any of these methods can run. Every call
 * fetches the DAO again rather than caching it. The one method with its own logic is loadById,
 * which picks its strategy from the DAO's type.
 */
package com.quavalia.nextframework.core.base.service.impl;

import com.quavalia.nextframework.core.base.component.impl.mvc.MvcComponent;
import com.quavalia.nextframework.core.base.dao.IBaseDao;
import com.quavalia.nextframework.core.base.dao.internal.IHibernateBaseDao;
import com.quavalia.nextframework.core.base.dao.internal.IJdbcBaseDao;
import com.quavalia.nextframework.core.base.domain.BaseDomain;
import com.quavalia.nextframework.core.base.service.IBaseService;
import com.quavalia.nextframework.core.base.service.exception.DefaultDaoNotAssignedException;
import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;

import java.io.Serializable;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 基础 Service 抽象类，实现了 {@link IBaseService} 中预先定义的一部分方法
 * 
 */
@Service("baseService")
public abstract class BaseService<T extends BaseDomain, PK extends Serializable> extends MvcComponent implements IBaseService<T, PK> {

	@Override
	public Serializable save(T t) {
		return getDefaultDao().save(t);
	}

	@Override
	public List<Serializable> saveAll(List<T> list) {
		return getDefaultDao().saveAll(list);
	}

	@Override
	public Serializable saveOrUpdate(T t) {
		return getDefaultDao().saveOrUpdate(t);
	}

	@Override
	public List<Serializable> saveOrUpdateAll(List<T> list) {
		return getDefaultDao().saveOrUpdateAll(list);
	}

	@Override
	public void updateAll(List<T> list) {
		getDefaultDao().updateAll(list);
	}

	@Override
	public void delete(T entity) {
		getDefaultDao().delete(entity);
	}

	@Override
	public void deleteById(PK primaryKey) {
		getDefaultDao().deleteById(primaryKey);
	}

	@Override
	public void deleteByIds(List<PK> primaryKeys) {
		getDefaultDao().deleteByIds(primaryKeys);
	}

	@Override
	public void deleteAll(List<T> list) {
		getDefaultDao().deleteAll(list);
	}

	@Override
	public void update(T entity) {
		getDefaultDao().update(entity);
	}

	@Override
	public T getById(PK primaryKey) {
		return getDefaultDao().getById(primaryKey);
	}

	@SuppressWarnings("unchecked")
	@Override
	public T loadById(PK primaryKey) {
		IBaseDao<T, PK> defaultDao = getDefaultDao();
		// Hibernate DAOs are checked first, so a DAO implementing both interfaces takes this
		// branch and uses its loadById.
		if (defaultDao instanceof IHibernateBaseDao) {
			return (T) ((IHibernateBaseDao) defaultDao).loadById(primaryKey);
		} else if (defaultDao instanceof IJdbcBaseDao) {
			// For a JDBC DAO the call falls back to getById, so the result matches
			// getById(primaryKey).
			return getDefaultDao().getById(primaryKey);
		}
		// Any DAO that is neither Hibernate- nor JDBC-based ends here, for example a plain
		// IBaseDao implementation.
		throw new UnsupportedOperationException("当前 dao 实现不支持此 loadById 方法");
	}

	@Override
	public List<T> getAll() {
		return getDefaultDao().getAll();
	}

	@Override
	public boolean isExist(PK primaryKey) {
		return getDefaultDao().isExist(primaryKey);
	}

	@Override
	public IBaseDao<T, PK> getDefaultDao() {
		// This default always throws, so subclasses must override it to name their DAO, and the
		// message tells the developer that.
		throw new DefaultDaoNotAssignedException(new SystemExceptionDesc("如果 Controller 中要使用 BaseService 提供的预置服务，则必须在 Service 下实现 getDefaultDao() 方法来指定默认的 Dao 提供者"));
	}

}
