package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * Mapped to passenger_shop_flow_tag. 门店客流标签树: top-level tags have no pid. Flags are stored as
 * 0/1 integers. Serializable because tag lists are kept in the remote cache. Setters return this.
 */
@Data
@Accessors(chain = true)
@TableName("passenger_shop_flow_tag")
public class ShopFlowTagModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 门店id
     */
    private Integer deptId;

    /**
     * 企业id
     */
    private Integer enterpriseId;

    /**
     * 标签名称
     */
    private String name;

    /**
     * 是否删除 0否 1是
     */
    private Integer isDelete;

    /**
     * 父标签id
     */
    private Integer pid;

    /**
     * 是否可删除 0否 1是
     */
    private Integer canDelete;

    /**
     * 是否主出入口 0否 1是
     */
    private Integer isPrimaryPort;

    /**
     * 标签类型
     */
    private Integer tagType;

    /**
     * 门店名称, filled for listings only
     */
    @TableField(exist = false)
    private String deptName;
}
