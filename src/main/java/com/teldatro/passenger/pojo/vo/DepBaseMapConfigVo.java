/*
 * Data holder describing one department's base map: its id, name, picture and hotspot map id, plus
 * four child lists for products, hotspots, main-area devices and combined items.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * Lombok builds equals, hashCode and toString over every field, including the lists, which stay
 * null until they are set.
 */
@Data
@Accessors(chain = true)
public class DepBaseMapConfigVo {

    /**
     * 底图id
     */
    private Integer baseMapId;

    /**
     * 底图名称
     */
    private String name;

    /**
     * 底图图片
     */
    private String pic;

    /**
     * 门店部门id
     */
    private Integer depId;

    /**
     * 热力图所属
     */
    private Integer hotspotMapId;

    /**
     * 部门底图产品
     */
    private List<DepBaseMapProductVo> depBaseMapProductVos;

    /**
     * 热点管理
     */
    private List<BaseMapConfigHotVo> baseMapConfigHotVos;

    /**
     * 部门底图主区域设备配置
     */
    private List<DepBaseMapMainAreaDeviceVo> depBaseMapMainAreaDeviceVos;

    /**
     * 部门底图配置综合项配置(新)
     */
    private List<DepBaseMapComposeVo> depBaseMapComposeVos;

}
