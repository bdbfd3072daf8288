package com.quavalia.nextframework.core.base.dao;

import com.quavalia.nextframework.core.base.component.impl.mvc.IMvcComponent;
import com.quavalia.nextframework.core.base.dao.helper.ExecuteCallback;
import com.quavalia.nextframework.core.base.dao.helper.NamedParamsBuilder;
import com.quavalia.nextframework.core.base.domain.BaseDomain;
import com.quavalia.nextframework.core.common.utils.base.property_mapper.PropertyMapper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 通用DAO方法定义接口
 */
public interface IBaseDao<T extends BaseDomain, PK extends Serializable> extends IMvcComponent {
    /**
     * 取得实体类型
     *
     * @return 实体类型
     */
    Class<T> getEntityClass();

    /**
     * 持久化对象
     *
     * @param t 对象
     * @return 返回保存后对象主键
     */
    Serializable save(T t);

    /**
     * 批量持久化对象
     *
     * @param lstT 对象集合
     * @return 数据主键集合
     */
    List<Serializable> saveAll(List<T> lstT);

    /**
     * 持久化或更新对象
     *
     * @param t 待持久化或更新对象
     * @return 主键
     */
    Serializable saveOrUpdate(T t);

    /**
     * 批量持久化或更新对象
     *
     * @param lstT 批量对象
     * @return 主键
     */
    List<Serializable> saveOrUpdateAll(List<T> lstT);

    /**
     * 删除对象
     *
     * @param t 对象
     */
    void delete(T t);

    /**
     * 根据类型主键删除对象
     *
     * @param id 对象ID
     */
    void deleteById(PK id);

    /**
     * 根据类型主键批量删除对象
     *
     * @param ids 对象Id集合
     */
    void deleteByIds(List<PK> ids);

    /**
     * 批量删除对象
     *
     * @param lstT 对象集合
     */
    void deleteAll(List<T> lstT);

    /**
     * 更新对象
     *
     * @param t 对象
     */
    void update(T t);

    /**
     * 批量更新对象
     *
     * @param lstT 对象集合
     */
    void updateAll(List<T> lstT);

    /**
     * 更新数据库记录
     *
     * @param sql 使用sql更新数据
     */
    int updateBySql(String sql);

    /**
     * 使用命名参数更新数据库记录
     *
     * @param sql    SQL语句
     * @param params 参数构建器
     * @return 本次更新数据记录数
     */
    int updateByNamedParamsSql(String sql, NamedParamsBuilder params);

    /**
     * 使用命名参数批量更新数据库记录
     *
     * @param sql    SQL语句
     * @param params 参数构建器
     * @return : 每组更新的数据记录数
     */
    List<Integer> batchUpdateByNamedParamsSql(String sql, NamedParamsBuilder params);

    /**
     * 根据Id判断数据是否存在
     *
     * @param id 数据主键
     * @return 是否存在
     */
    boolean isExist(PK id);

    /**
     * 通过SQL请求执行DML或者DDL命令
     *
     * @param sql sql语句
     */
    void execute(String sql);

    /**
     * 使用命名参数执行DML或者DDL命令
     *
     * @param sql    SQL语句
     * @param params 参数构建器
     */
    void executeWithNamedParams(String sql, NamedParamsBuilder params);

    /**
     * 通过SQL请求执行复杂的DML或者DDL命令
     *
     * @param sql              sql语句
     * @param params           参数构建器
     * @param executeCallback: 复杂的修改数据库命令的执行控制器
     * @return 执行后的返回结果
     */
    <V> V executeComplexWithNamedParams(String sql, NamedParamsBuilder params, ExecuteCallback<V> executeCallback);

    /**
     * 根据主键取得对象
     *
     * @param pk 主键
     * @return 实体类对象
     */
    T getById(PK pk);

    /**
     * 取得查询对象的所有数据
     *
     * @return 对象集合
     */
    List<T> getAll();

    /**
     * 根据sql查询数据单一的数据（若查询的数据不唯一，则返回第一个查询的结果）
     *
     * @param sql SQL语句
     * @return 实体对象
     */
    T findOneBySql(String sql);

    /**
     * 通过SQL查询出数据，并将结果转化为Map键值对的形式返回第一行数据
     *
     * @param sql sql语句
     * @return 数据查询结果
     */
    Map<String, Object> findOneBySqlForEntryValue(String sql);

    /**
     * 通过SQL查询出数据，并将结果转化为自定义对象的形式返回第一行数据
     *
     * @param sql  sql语句
     * @param type 返回结果类型
     * @return 返回对象
     */
    <V> V findOneBySqlForObjectValue(String sql, Class<V> type);

    /**
     * 通过SQL查询出数据，并将结果转化为自定义对象的形式返回第一行数据
     * 自定义一个Map映射关系
     *
     * @param sql     SQL语句
     * @param type    返回结果类型
     * @param mapping 字段映射数组
     * @return 返回对象
     */
    <V> V findOneBySqlForObjectValueWithMapping(String sql, Class<V> type, String[][] mapping);

    /**
     * 通过SQL查询出数据，并将结果转化为自定义对象的形式返回第一行数据
     * 自定义一个Map映射关系
     *
     * @param sql    SQL语句
     * @param type   返回结果类型
     * @param mapper 字段映射器
     * @return 返回对象
     */
    <V> V findOneBySqlForObjectValueWithMapper(String sql, Class<V> type, PropertyMapper mapper);

    /**
     * 根据命名参数的方式，查询数据单一的数据（若查询的数据不唯一，则返回第一个查询的结果）
     *
     * @param sql    SQL语句
     * @param params 参数构建器
     * @return 实体对象
     */
    T findOneByNamedParamsSql(String sql, NamedParamsBuilder params);

    /**
     * 根据命名参数的方式，通过SQL查询出数据，并将结果转化为Map键值对的返回第一行数据
     *
     * @param sql    SQL语句
     * @param params 参数构建器
     * @return 实体对象
     */
    Map<String, Object> findOneByNamedParamsSqlForEntryValue(String sql, NamedParamsBuilder params);

    /**
     * 根据命名参数的方式，通过SQL查询出数据，并将结果转化为对象形式返回第一行数据
     *
     * @param sql    SQL语句
     * @param params 参数构建器
     * @param type   待返回对象类型定义
     * @return 返回的实体类对象
     */
    <V> V findOneByNamedParamsSqlForObjectValue(String sql, NamedParamsBuilder params, Class<V> type);

    /**
     * 根据命名参数的方式，通过SQL查询出数据，并将结果转化为对象形式（自定义映射注册方式）返回第一行数据
     *
     * @param sql     SQL语句
     * @param params  参数构建器
     * @param type    待返回对象类型定义
     * @param mapping 字段映射数组
     * @return 返回的实体类对象
     */
    <V> V findOneByNamedParamsSqlForObjectValueWithMapping(String sql, NamedParamsBuilder params,
                                                           Class<V> type, String[][] mapping);

    /**
     * 根据命名参数的方式，通过SQL查询出数据，并将结果转化为对象形式（自定义映射注册方式）返回第一行数据
     *
     * @param sql    SQL语句
     * @param params 参数构建器
     * @param type   待返回对象类型定义
     * @param mapper 字段映射器
     * @return 返回的实体类对象
     */
    <V> V findOneByNamedParamsSqlForObjectValueWithMapper(String sql, NamedParamsBuilder params,
                                                          Class<V> type, PropertyMapper mapper);

    /**
     * 根据SQL请求次数某行数据中的某个字段数据
     *
     * @param sql       进行查询的sql
     * @param fieldName 待查询的字段名称
     * @param type      返回类型
     * @return 某行的某个字段值
     */
    <V> V findFieldBySql(String sql, String fieldName, Class<V> type);

    /**
     * 根据SQL请求次数某行数据中的某个字段数据
     *
     * @param sql       进行查询的sql
     * @param fieldName 待查询的字段名称
     * @param params    命名参数构建器
     * @param type      返回类型
     * @return 某行的某个字段值
     */
    <V> V findFieldByNamedParamsSql(String sql, NamedParamsBuilder params, String fieldName, Class<V> type);

    /**
     * 根据sql查询单一的数据（若查询的数据不唯一，则返回第一个查询的结果）
     *
     * @param sql   进行查询的sql
     * @param clazz 类型
     * @return 某行的某个字段值
     */
    <V> V findFieldFirstBySql(String sql, Class<V> clazz);

    /**
     * 根据sql查询单一的数据（若查询的数据不唯一，则返回第一个查询的结果）
     *
     * @param sql    进行查询的sql
     * @param params 参数构建器
     * @param clazz  类型
     * @return 某行的某个字段值
     */
    <V> V findFieldFirstByNamedParamsSql(String sql, NamedParamsBuilder params, Class<V> clazz);

    /**
     * 根据SQL查询对象集合
     *
     * @param sql 进行查询的sql
     * @return 实体对象结合
     */
    List<T> findBySql(String sql);

    /**
     * 通过SQL查询出数据，并将结果转化为Map键值对的形式，返回所有数据
     *
     * @param sql sql语句
     * @return 数据查询结果
     */
    List<Map<String, Object>> findBySqlForMapValue(String sql);

    /**
     * 根据SQL查询对象集合
     *
     * @param sql   进行查询的sql
     * @param clazz 类型
     * @return 实体对象结合
     */
    <V> List<V> findBySqlForObjectValue(String sql, Class<V> clazz);

    /**
     * 根据SQL查询对象集合
     *
     * @param sql     进行查询的sql
     * @param clazz   类型
     * @param mapping 字段映射数组
     * @return 实体对象结合
     */
    <V> List<V> findBySqlForObjectValueWithMapping(String sql, Class<V> clazz, String[][] mapping);

    /**
     * 根据SQL查询对象集合
     *
     * @param sql    进行查询的sql
     * @param clazz  类型
     * @param mapper 字段映射器
     * @return 实体对象结合
     */
    <V> List<V> findBySqlForObjectValueWithMapper(String sql, Class<V> clazz, PropertyMapper mapper);

    /**
     * 根据SQL和命名参数的方式查询对象集合
     *
     * @param sql    进行查询的sql
     * @param params 参数构建器
     * @return 实体对象结合
     */
    List<T> findByNamedParamsSql(String sql, NamedParamsBuilder params);

    /**
     * 通过SQL和命名参数的方式查询出数据，并将结果转化为Map键值对的形式，返回所有数据
     *
     * @param sql    sql语句
     * @param params 参数构建器
     * @return 数据查询结果
     */
    List<Map<String, Object>> findByNamedParamsSqlForMapValue(String sql, NamedParamsBuilder params);

    /**
     * 根据SQL和命名参数的方式查询对象集合
     *
     * @param sql    进行查询的sql
     * @param params 参数构建器
     * @param clazz  类型
     * @return 实体对象结合
     */
    <V> List<V> findByNamedParamsSqlForObjectValue(String sql, NamedParamsBuilder params, Class<V> clazz);

    /**
     * 根据SQL和命名参数的方式查询对象集合
     *
     * @param sql     进行查询的sql
     * @param params  参数构建器
     * @param clazz   类型
     * @param mapping 字段映射数组
     * @return 实体对象结合
     */
    <V> List<V> findByNamedParamsSqlForObjectValueWithMapping(String sql, NamedParamsBuilder params,
                                                              Class<V> clazz, String[][] mapping);

    /**
     * 根据SQL和命名参数的方式查询对象集合
     *
     * @param sql    进行查询的sql
     * @param params 参数构建器
     * @param clazz  类型
     * @param mapper 字段映射器
     * @return 实体对象结合
     */
    <V> List<V> findByNamedParamsSqlForObjectValueWithMapper(String sql, NamedParamsBuilder params,
                                                             Class<V> clazz, PropertyMapper mapper);
}
