/*
 * Declares how data models copy their properties: out to another model, in from a model or a Map,
 * into a freshly created instance, plus a shallow clone and a conversion to a map. Each copy comes
 * in three forms: matching names directly, renaming through {source, target} rows, or deciding per
 * name through a PropertyMapper.
 */
package com.quavalia.nextframework.core.base.component.datamodel;

import com.quavalia.nextframework.core.common.utils.base.property_mapper.PropertyMapper;

import java.util.Map;

/**
 * 数据模型接口，所有数据模型（Domain、VO、ResultModel 等）的基础
 */
public interface IDataModel {

    /**
     * 将当前对象的属性复制到目标对象
     */
    void copyPropertiesTo(IDataModel target);

    /**
     * 按映射数组 {源属性名, 目标属性名} 将当前对象的属性复制到目标对象
     */
    void copyPropertiesTo(IDataModel target, String[][] mapping);

    /**
     * 按属性映射器将当前对象的属性复制到目标对象
     */
    void copyPropertiesTo(IDataModel target, PropertyMapper mapper);

    /**
     * 从源对象复制属性到当前对象
     */
    void copyPropertiesFromBean(IDataModel source);

    /**
     * Each row names a property of source first and the property on this object second.
     */
    void copyPropertiesFromBean(IDataModel source, String[][] mapping);

    void copyPropertiesFromBean(IDataModel source, PropertyMapper mapper);

    /**
     * 从 Map 复制属性到当前对象
     */
    void copyPropertiesFromMap(Map<String, Object> source);

    void copyPropertiesFromMap(Map<String, Object> source, String[][] mapping);

    void copyPropertiesFromMap(Map<String, Object> source, PropertyMapper mapper);

    /**
     * 创建指定类型的对象，并将当前对象的属性复制过去
     */
    <T extends IDataModel> T createAndCopyProperties(Class<T> type);

    <T extends IDataModel> T createAndCopyProperties(Class<T> type, String[][] mapping);

    <T extends IDataModel> T createAndCopyProperties(Class<T> type, PropertyMapper mapper);

    /**
     * 浅克隆当前对象
     */
    IDataModel simpleClone();

    /**
     * 将当前对象转换为 Map
     */
    Map<String, Object> bean2Map();
}
