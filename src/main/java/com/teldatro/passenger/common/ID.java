package com.teldatro.passenger.common;

/**
 * @Description 实体主键对外的契约接口
 */
public interface ID {

    /**
     * @Desc 获取主键
     * @Return Integer
     */
    Integer getId();

}
