/*
 * Raises business errors as an unchecked BizException, so callers need no throws clause and the
 * call never returns normally.
 */
package com.teldatro.passenger.exception;

import org.springframework.stereotype.Service;

@Service("exceptionService")
public class ExceptionServiceImpl implements ExceptionService {

    @Override
    public void throwBizException(String code, String message) {
        throw new BizException(code, message);
    }
}
