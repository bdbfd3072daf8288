package com.quavalia.nextframework.core.common.utils.base.property_mapper;

/**
 * 对于需要映射的对象，定义了对于指定字段的映射规则
 */
public interface PropertyMapper {

    /**
     * 该字段是否需要被忽略（不需要把该字段作为 HTML attrbute）
     * @param propertyName java 属性名
     * @return 是否忽略该字段
     */
    public boolean isSkip(String propertyName);

    /**
     * 该字段在转换为 HTML 元素时的名字
     * @param propertyName java 属性名
     * @return mapping 之后的名字，null 说明不 mapping
     */
    public String mapping(String propertyName);
}
