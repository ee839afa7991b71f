package com.teldatro.pojo.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 门店客流标签
 * <p>
 * A tag without pid is a first-level tag. isDelete, canDelete and isPrimaryPort are 1 or 0.
 **/
@Data
@Accessors(chain = true)
public class ShopFlowTagDto implements Serializable {

    private static final long serialVersionUID = -5317298765260131950L;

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
     * 上级标签id
     */
    private Integer pid;
    /**
     * 标签名称
     */
    private String name;
    /**
     * 标签类型
     */
    private Integer tagType;
    /**
     * 是否删除
     */
    private Integer isDelete;
    /**
     * 是否可删除
     */
    private Integer canDelete;
    /**
     * 是否主出入口
     */
    private Integer isPrimaryPort;
}
