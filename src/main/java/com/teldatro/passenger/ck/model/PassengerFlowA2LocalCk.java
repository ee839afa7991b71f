/*
 * Maps one row of the ClickHouse table passenger_flow_a2 onto a MyBatis-Plus active-record Model,
 * so an instance can run its own queries and writes. Lombok's @Data generates the accessors,
 * equals, hashCode and toString for every field.
 */
package com.teldatro.passenger.ck.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description： 和本地clickhouse中的到访表对应的实体类
 */
@Data
@TableName("passenger_flow_a2")
public class PassengerFlowA2LocalCk extends Model<PassengerFlowA2LocalCk> {

    private static final long serialVersionUID = 1L;
    /**
     * 组织id
     */
    private Integer depId;
    /**
     * 设备id
     */
    private Integer deviceId;
    /**
     * 设备mac
     */
    private String mac;
    /**
     * 记录时间
     */
    private Date recordTime;
    /**
     * 入店 实时客流
     */
    private Integer inCount1;
    /**
     * 出店 实时客流
     */
    private Integer outCount1;
    private Integer groupId;
    private Integer tagId;
    private Integer isOnBusinessTime;
    private Integer gender;
    private Integer age;
    private Integer isValid;
    private String faceId;
    private Integer recordNum;
    private Long stayTime;
    private Date leaveTime;
    /**
     * 商品sku id
     */
    private Integer productId;
    /**
     * 标签类型
     */
    private Integer tagType;

    /**
     * Returns null as the primary key value, so the model's key-based active-record calls receive
     * null as the key.
     */
    @Override
    protected Serializable pkVal() {
        return null;
    }
}
