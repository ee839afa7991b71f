/*
 * Data holder with chained setters for one combined item configured on a base map, linking the
 * item and base map ids to a department and a hotspot coordinate string.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DepBaseMapComposeVo {

    /**
     * 底图配置综合项(新)id
     */
    private Integer baseMapComposeId;

    /**
     * 底图id
     */
    private Integer baseMapId;

    /**
     * 底图配置综合项对应的值
     */
    private Integer composeId;

    /**
     * 底图配置综合项标题
     */
    private String composeName;

    /**
     * 0: 折线图的详情;1:饼状图详情;2:分布的详情;3:表格数详情
     */
    private Integer type;

    /**
     * 部门门店id
     */
    private Integer depId;

    /**
     * 热点坐标
     */
    private String points;
}
