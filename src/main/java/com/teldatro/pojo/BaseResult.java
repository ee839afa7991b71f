package com.teldatro.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 * 接口统一返回结果
 * <p>
 * isError is never null: a result made by success is not an error, one made by error is. Code "0"
 * marks success; an error carries the code and message it was given.
 **/
@Data
public class BaseResult<T> implements Serializable {

    private static final long serialVersionUID = 3276519243802574621L;

    /**
     * 成功返回码
     */
    private static final String SUCCESS_CODE = "0";

    /**
     * 是否出错
     */
    private Boolean isError = false;
    /**
     * 返回码
     */
    private String code = SUCCESS_CODE;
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

    public static <T> BaseResult<T> error(String code, String msg) {
        return error(null, code, msg);
    }

    /**
     * An error that still carries data; callers that have none pass an empty value.
     */
    public static <T> BaseResult<T> error(T data, String code, String msg) {
        BaseResult<T> result = new BaseResult<>();
        result.setIsError(true);
        result.setCode(code);
        result.setMsg(msg);
        result.setData(data);
        return result;
    }
}
