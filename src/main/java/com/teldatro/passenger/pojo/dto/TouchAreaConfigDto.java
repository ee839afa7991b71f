package com.teldatro.passenger.pojo.dto;

import lombok.Data;

/**
 * A touch area to add (no id) or rename (with id).
 */
@Data
public class TouchAreaConfigDto {

    private Integer id;

    /** 触达区域名称 */
    private String touchName;

    /** 设备ID */
    private Integer deviceId;

    /** 部门ID */
    private Integer depId;
}
