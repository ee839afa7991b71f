/*
 * Holds one department's key/value config entry with an enterprise selection flag; Lombok
 * generates accessors, equality and chained setters.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DepCommonConfigDto {
    /**
     * 所属部门
     */
    private Integer depId;

    /**
     * 配置key
     */
    private String configKey;

    /**
     * 配置values
     */
    private String configValue;

    /**
     * 选中状态
     */
    private Boolean enableEnterprise;
}
