package com.teldatro.passenger.exception;

/**
 * 系统异常: the program itself failed or was misused. code is a ResultCodeEnum code or an HTTP-like
 * status such as "500"; GlobalExceptionHandler returns code and message to the caller.
 */
public class SysException extends RuntimeException {

    private static final long serialVersionUID = 2215846057338160495L;

    private final String code;

    public SysException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
