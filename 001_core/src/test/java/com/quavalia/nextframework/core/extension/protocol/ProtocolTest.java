/*
 * Tests the protocol layer: validation of an input protocol, and the JSON that ProtocolBuilder
 * renders with the data types it refuses. LoginIn is a sample input protocol with one annotation
 * rule and one rule of its own. The validation test clears errors step by step, and the builder
 * test compares the exact JSON written to a mock response.
 */
package com.quavalia.nextframework.core.extension.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quavalia.nextframework.core.extension.protocol.exception.ForbiddenProtocolDataTypeException;
import com.quavalia.nextframework.core.extension.protocol.helper.ProtocolBuilder;
import com.quavalia.nextframework.core.extension.protocol.validate.ValidateResult;

import java.util.Collections;

import javax.validation.constraints.NotNull;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.validation.BindingResult;

public class ProtocolTest {

    /**
     * Sample input whose userName is checked by annotation and whose password is checked in
     * validate.
     */
    public static class LoginIn extends ProtocolIn {
        @NotNull(message = "用户名不能为空")
        private String userName;
        private String password;

        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public String getPassword() { return password; }
        public void setPassword(String password) { this.password = password; }

        @Override
        public void validate(ValidateResult validateResult, BindingResult annotationValidateResult) {
            // The password rule runs only when no annotation error exists, so a missing user name
            // hides a missing password.
            if (!annotationValidateResult.hasErrors() && password == null) {
                validateResult.error("password", "密码不能为空");
            }
        }
    }

    @Test
    public void validatorRunsAnnotationsThenTheProtocolsOwnRules() {
        LoginIn in = new LoginIn();
        // A new LoginIn has both fields null; the annotation flags userName, and the password
        // check is skipped, so userName is the error reported.
        ValidateResult result = in.getValidator().validate();
        assertTrue(result.hasErrors());
        assertEquals("userName", result.getFieldError().getFieldName());
        assertEquals("用户名不能为空", result.getFieldError().getDefaultMessage());

        in.setUserName("tom");
        // With userName set, no annotation error remains, so the password rule now reports its
        // field.
        assertEquals("password", in.getValidator().validate().getFieldError().getFieldName());
        in.setPassword("secret");
        assertFalse(in.getValidator().validate().hasErrors());
    }

    @Test
    public void builderRendersTheProtocolAndRefusesOtherData() throws Exception {
        ProtocolBuilder builder = new ProtocolBuilder();
        MockHttpServletResponse response = new MockHttpServletResponse();
        // Rendering with null model and request writes the body into the response; the String
        // array becomes a JSON array in data.
        builder.build(new String[] { "a" }, false, "E01", "bad").render(null, null, response);
        assertEquals("{\"success\":false,\"status\":\"E01\",\"message\":\"bad\",\"data\":[\"a\"]}", response.getContentAsString());
        response = new MockHttpServletResponse();
        // buildError gives success false and data null with the given status and message.
        builder.buildError("E02", "failed").render(null, null, response);
        assertEquals("{\"success\":false,\"status\":\"E02\",\"message\":\"failed\",\"data\":null}", response.getContentAsString());
        response = new MockHttpServletResponse();
        builder.buildSuccess("S", "done").render(null, null, response);
        assertEquals("{\"success\":true,\"status\":\"S\",\"message\":\"done\",\"data\":null}", response.getContentAsString());
        // An empty map is accepted as data without an exception.
        builder.build(Collections.emptyMap());
        try {
            // A plain String as data is refused with ForbiddenProtocolDataTypeException.
            builder.build("text");
            fail();
        } catch (ForbiddenProtocolDataTypeException expected) {
        }
    }
}
