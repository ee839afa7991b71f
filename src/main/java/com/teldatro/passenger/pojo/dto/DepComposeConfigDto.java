/*
 * Describes a department's named field combination, keeping the field ids as one string and the
 * display position as an integer.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DepComposeConfigDto {
    /**
     * Boxed, so it stays null until set.
     */
    private Integer composeId;
    /**
     * 组合名称
     */
    private String composeName;

    /**
     * 字段ids
     */
    private String fieldIds;

    /**
     * 展现位置
     */
    private Integer type;

    /**
     * 所属部门id
     */
    private Integer depId;
}
