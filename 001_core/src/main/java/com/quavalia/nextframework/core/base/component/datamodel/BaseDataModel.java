/*
 * Gives data models copy, clone, map-conversion and string helpers by handing each call to
 * CommonUtils.ReflectUtil, passing this as either source or target. Most operations come in three
 * forms: default property matching, a String[][] mapping, or a PropertyMapper, and the extra
 * argument is forwarded unchanged. The @Transient marks keep a JPA provider from treating these
 * helper methods as persistent properties of subclass entities.
 */
package com.quavalia.nextframework.core.base.component.datamodel;

import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.quavalia.nextframework.core.common.utils.base.property_mapper.PropertyMapper;

import java.util.Map;

import javax.persistence.Transient;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class BaseDataModel implements IDataModel {

    @Override
    @Transient
    public void copyPropertiesTo(IDataModel target) {
        // The copy direction comes only from argument order: this is the source here, while
        // copyPropertiesFromBean calls the same helper with this as the target.
        CommonUtils.ReflectUtil.copyPropertiesFromBean(this, target);
    }

    @Override
    @Transient
    public void copyPropertiesTo(IDataModel target, String[][] mapping) {
        CommonUtils.ReflectUtil.copyPropertiesFromBean(this, target, mapping);
    }

    @Override
    @Transient
    public void copyPropertiesTo(IDataModel target, PropertyMapper mapper) {
        CommonUtils.ReflectUtil.copyPropertiesFromBean(this, target, mapper);
    }

    @Override
    @Transient
    public void copyPropertiesFromBean(IDataModel source) {
        CommonUtils.ReflectUtil.copyPropertiesFromBean(source, this);
    }

    @Override
    @Transient
    public void copyPropertiesFromBean(IDataModel source, String[][] mapping) {
        CommonUtils.ReflectUtil.copyPropertiesFromBean(source, this, mapping);
    }

    @Override
    @Transient
    public void copyPropertiesFromBean(IDataModel source, PropertyMapper mapper) {
        CommonUtils.ReflectUtil.copyPropertiesFromBean(source, this, mapper);
    }

    @Override
    @Transient
    public void copyPropertiesFromMap(Map<String, Object> source) {
        // Unlike the bean copies, the map helper takes the receiving object first and the map
        // second, so this is filled from the map's entries.
        CommonUtils.ReflectUtil.copyPropertiesFromMap(this, source);
    }

    @Override
    @Transient
    public void copyPropertiesFromMap(Map<String, Object> source, String[][] mapping) {
        CommonUtils.ReflectUtil.copyPropertiesFromMap(this, source, mapping);
    }

    @Override
    @Transient
    public void copyPropertiesFromMap(Map<String, Object> source, PropertyMapper mapper) {
        CommonUtils.ReflectUtil.copyPropertiesFromMap(this, source, mapper);
    }

    @Override
    @Transient
    public <T extends IDataModel> T createAndCopyProperties(Class<T> type) {
        return CommonUtils.ReflectUtil.createAndCopyProperties(this, type);
    }

    @Override
    @Transient
    public <T extends IDataModel> T createAndCopyProperties(Class<T> type, String[][] mapping) {
        return CommonUtils.ReflectUtil.createAndCopyProperties(this, type, mapping);
    }

    @Override
    @Transient
    public <T extends IDataModel> T createAndCopyProperties(Class<T> type, PropertyMapper mapper) {
        return CommonUtils.ReflectUtil.createAndCopyProperties(this, type, mapper);
    }

    @Override
    @Transient
    public IDataModel simpleClone() {
        // Passes the runtime class rather than BaseDataModel, so cloning a subclass instance
        // yields an object of that subclass.
        return CommonUtils.ReflectUtil.simpleClone(this, this.getClass());
    }

    @Override
    @Transient
    public Map<String, Object> bean2Map() {
        return CommonUtils.ReflectUtil.bean2Map(this);
    }

    @Override
    public String toString() {
        // Builds the text by reflection over the object's fields, so subclass fields appear
        // without each subclass overriding toString.
        return ToStringBuilder.reflectionToString(this);
    }
}
