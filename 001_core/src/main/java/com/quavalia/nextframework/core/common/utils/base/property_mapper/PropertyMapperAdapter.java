/*
 * A default PropertyMapper under which no property is skipped, because isSkip always returns
 * false, and none is renamed, because mapping always returns null.
 */
package com.quavalia.nextframework.core.common.utils.base.property_mapper;

/**
 * Pojo 转换为 HTML 的适配器
 */
public class PropertyMapperAdapter implements PropertyMapper {

    @Override
    public boolean isSkip(String propertyName) {
        return false;
    }

    @Override
    public String mapping(String propertyName) {
        return null;
    }
}
