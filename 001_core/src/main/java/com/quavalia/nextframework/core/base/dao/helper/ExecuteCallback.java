package com.quavalia.nextframework.core.base.dao.helper;

/**
 * 复杂的修改数据库命令的执行控制器，由 DAO 插件实现
 */
public interface ExecuteCallback<V> {
}
