/*
 * Serializable record of one batch member's age, left null when no age was recognised.
 */
package com.teldatro.pojo.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 批次成员明细
 **/
@Data
public class BatchDetailDto implements Serializable {

    private static final long serialVersionUID = 3915768227450102734L;

    /**
     * 年龄，未识别时为空
     */
    private Integer age;
}
