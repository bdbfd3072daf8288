/*
 * Validates an input protocol in two passes: first its Bean Validation annotations through a
 * Spring adapter, then the protocol's own validate method. The single shared instance keeps the
 * protocol to check in a per-thread slot, so setCurrentProtocolIn must be called on the same
 * thread before validate(). The chained return lets both calls be written in one expression.
 * Annotation field errors are copied into the ValidateResult first, and the protocol's own rules
 * then run with that result and the raw BindingResult.
 */
package com.quavalia.nextframework.core.extension.protocol.helper;

import com.quavalia.nextframework.core.extension.protocol.ProtocolIn;
import com.quavalia.nextframework.core.extension.protocol.validate.ValidateResult;

import javax.validation.Validation;

import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.validation.beanvalidation.SpringValidatorAdapter;

/**
 * 输入协议验证器：先做注解（Bean Validation）验证，再调用协议自身的 validate 方法
 */
public class ProtocolValidator {

    private static final ProtocolValidator INSTANCE = new ProtocolValidator();

    /** 当前线程待验证的协议 */
    private ThreadLocal<ProtocolIn> currentProtocolIn = new ThreadLocal<ProtocolIn>();

    private SpringValidatorAdapter validator;

    private ProtocolValidator() {
    }

    public static ProtocolValidator getInstance() {
        return INSTANCE;
    }

    public ProtocolValidator setCurrentProtocolIn(ProtocolIn protocolIn) {
        currentProtocolIn.set(protocolIn);
        return this;
    }

    /**
     * 验证当前线程绑定的协议
     *
     * @return 验证结果，包含注解验证和自定义验证的错误
     */
    public ValidateResult validate() {
        ProtocolIn protocolIn = currentProtocolIn.get();
        // Cleared at once, so a reused thread keeps no reference to this protocol and a later call
        // cannot validate it again.
        currentProtocolIn.remove();
        BindingResult bindingResult = new BeanPropertyBindingResult(protocolIn, "protocolIn");
        getValidator().validate(protocolIn, bindingResult);
        ValidateResult validateResult = new ValidateResult();
        for (FieldError error : bindingResult.getFieldErrors()) {
            validateResult.error(error.getField(), error.getDefaultMessage());
        }
        protocolIn.validate(validateResult, bindingResult);
        return validateResult;
    }

    /**
     * Synchronized so that concurrent first calls build only one adapter; the default validator
     * factory is created on first use, not at class load.
     */
    private synchronized SpringValidatorAdapter getValidator() {
        if (validator == null) {
            validator = new SpringValidatorAdapter(Validation.buildDefaultValidatorFactory().getValidator());
        }
        return validator;
    }
}
