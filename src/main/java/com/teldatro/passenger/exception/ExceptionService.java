package com.teldatro.passenger.exception;

/**
 * The shown caller passes the code and message of a ResultCodeEnum constant.
 */
public interface ExceptionService {

    /**
     * Throw business exception, include: business exception code and message.
     * @param code business exception code
     * @param msg business exception message
     */
    void throwBizException(String code, String msg);
}
