/*
 * Pair of a field name and its error message, one entry of a validation result; both values are
 * fixed in the constructor and have no setters.
 */
package com.quavalia.nextframework.core.extension.protocol.validate;

/**
 * 一条验证错误：字段名及错误信息
 */
public class ValidateResultItem {
    private String fieldName;

    private String defaultMessage;

    public ValidateResultItem(String fieldName, String defaultMessage) {
        this.fieldName = fieldName;
        this.defaultMessage = defaultMessage;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }
}
