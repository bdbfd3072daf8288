/*
 * Base for inbound protocol models. A subclass supplies custom checks by overriding validate and
 * hands itself to the validator helper. It copies its properties into new domain or value objects
 * through the inherited createAndCopyProperties.
 */
package com.quavalia.nextframework.core.extension.protocol;

import com.quavalia.nextframework.core.base.component.datamodel.BaseDataModel;
import com.quavalia.nextframework.core.base.domain.BaseDomain;
import com.quavalia.nextframework.core.common.utils.base.property_mapper.PropertyMapper;
import com.quavalia.nextframework.core.extension.protocol.helper.ProtocolValidator;
import com.quavalia.nextframework.core.extension.protocol.validate.ValidateResult;

import org.springframework.validation.BindingResult;

/**
 * 协议规范，输入协议模型需要继承该类
 * <p>
 * 1. 子类可覆盖 {@link #validate(ValidateResult, BindingResult)} 进行自定义验证，默认不做任何验证
 * 2. 通过 {@link #getValidator()} 获取绑定了当前对象的 {@link ProtocolValidator}
 * 3. 通过 toDomain / toValueObject 将属性复制到指定类型的新对象中
 */
public abstract class ProtocolIn extends BaseDataModel {
    /**
     * Empty by default, so a subclass that does not override it adds nothing to validateResult,
     * whatever the annotation checks in annotationValidateResult found.
     */
    public void validate(ValidateResult validateResult, BindingResult annotationValidateResult) {
    }

    /**
     * Binds this instance each time it is called and returns whatever setCurrentProtocolIn
     * returns.
     */
    public ProtocolValidator getValidator() {
        return ProtocolValidator.getInstance().setCurrentProtocolIn(this);
    }

    public <T extends BaseDomain> T toDomain(Class<T> domainClass) {
        return createAndCopyProperties(domainClass);
    }

    public <T extends BaseDomain> T toDomain(Class<T> domainClass, String[][] mapping) {
        return createAndCopyProperties(domainClass, mapping);
    }

    public <T extends BaseDomain> T toDomain(Class<T> domainClass, PropertyMapper mapper) {
        return createAndCopyProperties(domainClass, mapper);
    }

    public <T extends BaseDomain> T toValueObject(Class<T> tClass) {
        return createAndCopyProperties(tClass);
    }

    public <T extends BaseDomain> T toValueObject(Class<T> tClass, String[][] mapping) {
        return createAndCopyProperties(tClass, mapping);
    }

    public <T extends BaseDomain> T toValueObject(Class<T> tClass, PropertyMapper mapper) {
        return createAndCopyProperties(tClass, mapper);
    }
}
