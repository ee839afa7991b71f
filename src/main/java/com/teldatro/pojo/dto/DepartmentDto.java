package com.teldatro.pojo.dto;

import com.teldatro.pojo.BusinessTimePojo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 门店
 * <p>
 * groupId is the enterprise the store belongs to.
 **/
@Data
@Accessors(chain = true)
public class DepartmentDto implements Serializable {

    private static final long serialVersionUID = -8870532114460187309L;

    /**
     * 门店id
     */
    private Integer id;
    /**
     * 门店名称
     */
    private String name;
    /**
     * 门店编号
     */
    private Integer shopId;
    /**
     * 企业id
     */
    private Integer groupId;
    /**
     * 所属组织id
     */
    private Integer organizeId;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 省份编码
     */
    private String provinceCode;
    /**
     * 省份名称
     */
    private String provinceName;
    /**
     * 营业时间
     */
    private List<BusinessTimePojo> businessTimeList;
}
