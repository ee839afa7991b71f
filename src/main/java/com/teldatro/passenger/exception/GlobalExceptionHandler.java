/*
 * Turns exceptions that escape controllers into BaseResult response bodies, and logs each one
 * first. Spring sends each exception to the handler whose declared type is nearest in its class
 * hierarchy. Business errors, system errors and both kinds of validation failure therefore get
 * their own handling, and only the rest fall to the generic handler with code "500". The two
 * validation handlers report only the first violation's message, or the standard parameter-error
 * message when there is none.
 */
package com.teldatro.passenger.exception;

import com.teldatro.pojo.BaseResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class GlobalExceptionHandler {
    private static final Logger logger = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    /**
     * 业务异常处理
     */
    @ResponseBody
    @ExceptionHandler(BizException.class)
    public BaseResult bizExceptionHandler(BizException ex) {
        logger.error(ex.getMessage(), ex);
        // The exception's own code and message reach the client unchanged; SysException is treated
        // the same way below.
        return BaseResult.error(ex.getCode(), ex.getMessage());
    }

    /**
     * 系统异常处理
     */
    @ResponseBody
    @ExceptionHandler(SysException.class)
    public BaseResult sysExceptionHandler(SysException ex) {
        logger.error(ex.getMessage(), ex);
        return BaseResult.error(ex.getCode(), ex.getMessage());
    }

    /**
     * 其他异常
     */
    @ResponseBody
    @ExceptionHandler(Exception.class)
    public BaseResult errorHandler(Exception ex) {
        logger.error("全局异常", ex);
        // The raw exception message is returned, and it may be null for exceptions built without
        // one.
        return BaseResult.error("500", ex.getMessage());
    }

    /**
     * 参数校验异常:@Valid 和@RequestBody
     */
    @ResponseBody
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public BaseResult arguementsValidateErrorHandler(MethodArgumentNotValidException ex) {
        logger.warn("参数校验异常", ex);
        List<FieldError> fieldErrors = ex.getBindingResult().getFieldErrors();
        // Only the first field error is reported: with errors on name and age, the client sees
        // just the name message if it comes first in the binding result.
        if (CollectionUtils.isNotEmpty(fieldErrors)) {
            return BaseResult.error(ResultCodeEnum.PARAM_ERROR.getCode(), fieldErrors.get(0).getDefaultMessage());
        }
        return BaseResult.error(ResultCodeEnum.PARAM_ERROR.getCode(), ResultCodeEnum.PARAM_ERROR.getMessage());
    }

    /**
     * 参数校验异常
     */
    @ResponseBody
    @ExceptionHandler(ConstraintViolationException.class)
    public BaseResult arguementsValidateErrorHandler(ConstraintViolationException ex) {
        logger.warn("参数校验异常", ex);
        Set<ConstraintViolation<?>> constraintViolations = ex.getConstraintViolations();
        if (CollectionUtils.isNotEmpty(constraintViolations)) {
            // The set is copied to a list only to take its first element, so which violation is
            // reported follows the set's iteration order.
            List<ConstraintViolation<?>> list = new ArrayList<>(constraintViolations);
            return BaseResult.error(ResultCodeEnum.PARAM_ERROR.getCode(), list.get(0).getMessage());
        }
        return BaseResult.error(ResultCodeEnum.PARAM_ERROR.getCode(), ResultCodeEnum.PARAM_ERROR.getMessage());
    }

}
