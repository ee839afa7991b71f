package com.teldatro.pojo.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 设备与客流标签的绑定
 * <p>
 * isDelete and isPrimaryPort are 1 or 0; operateType is 0 for a binding and 1 for an unbinding.
 * tagName and tagType come from the bound tag.
 **/
@Data
public class DeviceFlowTagDto implements Serializable {

    private static final long serialVersionUID = 6395127024187160448L;

    private Integer id;
    /**
     * 设备id
     */
    private Integer deviceId;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备mac
     */
    private String mac;
    /**
     * 标签id
     */
    private Integer tagId;
    /**
     * 标签名称
     */
    private String tagName;
    /**
     * 标签类型
     */
    private Integer tagType;
    /**
     * 门店id
     */
    private Integer depId;
    /**
     * 是否删除
     */
    private Integer isDelete;
    /**
     * 是否主出入口
     */
    private Integer isPrimaryPort;
    /**
     * 数据类型
     */
    private Integer dataType;
    /**
     * 商品id
     */
    private Integer productId;
    /**
     * 操作类型
     */
    private Integer operateType;
    /**
     * 创建人
     */
    private Integer createUserId;
    /**
     * 创建时间
     */
    private Date createTime;
}
