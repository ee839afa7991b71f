package com.teldatro.pojo.dto;

/**
 * 接口统一返回结果
 * <p>
 * The device services' name for the same result wrapper as com.teldatro.pojo.BaseResult.
 **/
public class BaseResult<T> extends com.teldatro.pojo.BaseResult<T> {

    private static final long serialVersionUID = -6018420337762295848L;
}
