/*
 * Describes one touch area configuration: id, name, device, department and a bind flag. Setters
 * return this so calls can chain.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class TouchAreaConfigVo {

    private Integer id;

    /** 触达区域名称 */
    private String touchName;

    /** 设备ID */
    private Integer deviceId;

    /** 部门ID */
    private Integer depId;

    private Boolean canBind;
}
