/*
 * Passes GlobalExceptionHandler each kind of exception it handles and checks the BaseResult it
 * returns: the error flag, code and message. A BizException or SysException keeps its own code and
 * message, and errorHandler gives a plain IllegalStateException code 500 with its message.
 * Validation failures from MethodArgumentNotValidException and ConstraintViolationException get
 * the PARAM_ERROR code, with the error's message, or the PARAM_ERROR message when there is no
 * error.
 */
package com.teldatro.passenger.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.pojo.BaseResult;

import java.util.Collections;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Validation;
import javax.validation.constraints.NotNull;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.MethodParameter;
import org.springframework.validation.DirectFieldBindingResult;
import org.springframework.web.bind.MethodArgumentNotValidException;

@SpringBootTest
class GlobalExceptionHandlerTest {

    @Autowired
    private GlobalExceptionHandler handler;

    @Autowired
    private ExceptionService exceptionService;

    static class Form {
        @NotNull(message = "name is required")
        String name;

        void take(Form form) {
        }
    }

    private static void assertError(BaseResult<?> result, String code, String msg) {
        assertTrue(result.getIsError());
        assertEquals(code, result.getCode());
        assertEquals(msg, result.getMsg());
    }

    @Test
    void businessAndSystemExceptionsBecomeErrorResults() {
        // The BizException is thrown by ExceptionService, so the handler gets one produced by
        // application code rather than built by hand.
        BizException biz = assertThrows(BizException.class, () -> exceptionService.throwBizException("30001", "no product"));
        assertError(handler.bizExceptionHandler(biz), "30001", "no product");
        assertError(handler.sysExceptionHandler(new SysException("50001", "down")), "50001", "down");
        assertError(handler.errorHandler(new IllegalStateException("boom")), "500", "boom");
    }

    @Test
    void validationErrorsGiveTheParameterErrorCode() throws Exception {
        String code = ResultCodeEnum.PARAM_ERROR.getCode();
        MethodParameter parameter = new MethodParameter(Form.class.getDeclaredMethod("take", Form.class), 0);
        DirectFieldBindingResult binding = new DirectFieldBindingResult(new Form(), "form");
        // With no errors in the binding result, the handler falls back to the PARAM_ERROR message.
        assertError(handler.arguementsValidateErrorHandler(new MethodArgumentNotValidException(parameter, binding)),
                code, ResultCodeEnum.PARAM_ERROR.getMessage());
        // Once a field error is added, its default message becomes the result's message.
        binding.rejectValue("name", "NotNull", "name is required");
        assertError(handler.arguementsValidateErrorHandler(new MethodArgumentNotValidException(parameter, binding)),
                code, "name is required");

        // The default validator rejects a new Form because name is null, which gives one violation
        // carrying the @NotNull message.
        Set<ConstraintViolation<Form>> violations = Validation.buildDefaultValidatorFactory().getValidator().validate(new Form());
        assertError(handler.arguementsValidateErrorHandler(new ConstraintViolationException(violations)), code, "name is required");
        // An empty violation set falls back to the PARAM_ERROR message, just as the empty binding
        // result does.
        assertError(handler.arguementsValidateErrorHandler(new ConstraintViolationException(Collections.emptySet())),
                code, ResultCodeEnum.PARAM_ERROR.getMessage());
    }
}
