package com.teldatro.privilege.response;

import java.io.Serializable;

import lombok.Data;

/**
 * 接口统一返回结果
 * <p>
 * Stand-in for the result type of the privilege service SDK, written from the
 * program's calls: the program reads isError and data only. isError is never null.
 */
@Data
public class BaseResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 是否出错
     */
    private Boolean isError = false;
    /**
     * 提示信息
     */
    private String msg;
    /**
     * 返回数据
     */
    private T data;

    public static <T> BaseResult<T> success(T data) {
        BaseResult<T> result = new BaseResult<>();
        result.setData(data);
        return result;
    }

    public static <T> BaseResult<T> error(String msg) {
        BaseResult<T> result = new BaseResult<>();
        result.setIsError(true);
        result.setMsg(msg);
        return result;
    }
}
