/*
 * Serializable Lombok value object that carries one device status ID together with the list of
 * product IDs bound to it.
 */
package com.teldatro.passenger.pojo.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class InfoPubBindingStatusParamVo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompilation, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -8815741887440701466L;

    /**
     * 分人群终端ID
     */
    private Integer deviceStatusId;

    /**
     * 绑定人群的业态ID
     */
    private List<Integer> productIds;
}
