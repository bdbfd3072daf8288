/*
 * Collects field errors in the order they are added. hasErrors is true after the first error call,
 * and getFieldError returns that earliest item, or null when none were added.
 */
package com.quavalia.nextframework.core.extension.protocol.validate;

import java.util.LinkedList;
import java.util.List;

public class ValidateResult {
    private List<ValidateResultItem> errors;

    public ValidateResult() {
        errors = new LinkedList<>();
    }

    public void error(String fieldName, String defaultMessage) {
        errors.add(new ValidateResultItem(fieldName, defaultMessage));
    }

    public boolean hasErrors() {
        return errors.size() > 0;
    }

    public ValidateResultItem getFieldError() {
        if (errors.size() > 0) {
            return errors.get(0);
        } else {
            return null;
        }
    }
}
