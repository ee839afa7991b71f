package com.teldatro.passenger.exception;

/**
 * 业务异常: a rule of the business was broken. code is a ResultCodeEnum code; GlobalExceptionHandler
 * returns code and message to the caller.
 */
public class BizException extends RuntimeException {

    private static final long serialVersionUID = -4926453154317460712L;

    private final String code;

    public BizException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
