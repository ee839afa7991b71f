package com.teldatro.passenger.ck.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * ClickHouse 查询返回的每行数据结构.
 * 字段名需与 CK 返回的 JSON key 完全一致.
 */
@Data
public class PassengerFlowHourlyDto {

    /**
     * 企业ID
     */
    public int enterpriseId;
    /**
     * 部门ID
     */
    public int depId;
    /**
     * 点位tag点ID
     */
    public int tagId;
    public LocalDateTime hour;
    /**
     * 流水号
     */
    public String flowId;
    /**
     * 客流出现时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public LocalDateTime recordTime;
    /**
     * 智能设备ID
     */
    public int deviceId;
    /**
     * 设备MAC
     */
    public String mac;
    /**
     * 点位Tag类型
     */
    public int tagType;
    /**
     * 是否营业时间内的客流
     */
    public int isOnBusinessTime;
    /**
     * 产品ID
     */
    public int productId;
    /**
     * 去重进入客流
     */
    public long inCount1;
    /**
     * Primitive like the other numeric fields, so a key absent from the JSON leaves 0, not null.
     */
    public long outCount1;
    /**
     * 是否路过
     */
    public int isPassBy;
    /**
     * 性别
     */
    public short gender;
    /**
     * 年龄段
     */
    public short age;
    /**
     * 客流有效性(人脸是否可用)
     */
    public short isValid;
    /**
     * 人脸ID
     */
    public String faceId;
    /**
     * 同批次内抓拍人脸数量
     */
    public int batchNum;
    /**
     * 同批次交易关系
     */
    public int batchRelation;
    /**
     * 停留时间
     */
    public long stayTime;
    /**
     * 离去时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public LocalDateTime leaveTime;

}
