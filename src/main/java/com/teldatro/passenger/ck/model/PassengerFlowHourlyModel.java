package com.teldatro.passenger.ck.model;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * @description: 客流量小时统计
 **/
@Data
@TableName(value = "passenger_flow_telemetry")
public class PassengerFlowHourlyModel implements Serializable {

    /**
     * 客流表主键
     */
    @TableId
    private String flowId;

    /**
     * 设备所属企业
     */
    private Integer enterpriseId;

    /**
     * 设备所属部门
     */
    private Integer depId;

    /**
     * 设备ID
     */
    private Integer deviceId;

    /**
     * 设备MAC地址
     */
    private String mac;

    /**
     * 数据记录的时间
     */
    private Date recordTime;

    /**
     * 入库时间，数据被添加到数据的时间
     */
    private Date createTime;

    /**
     * 入客流量
     */
    private Integer inCount1;

    /**
     * 出客流量
     */
    private Integer outCount1;

    /**
     * 1：路过     0：进店或离店
     */
    private Integer isPassBy;

    /**
     * 标签ID
     */
    private Integer tagId;

    /**
     * 标签类型 1：男 2：女 3：老年 4：青壮年 5：儿童 6：员工 7：VIP
     */
    private Integer tagType;

    /**
     * 人脸是否工作时间段 1：是 0：否
     */
    private Integer isOnBusinessTime;

    /**
     * 产品ID（1:通用版   2:专业版  3: 旗舰版）
     */
    private Integer productId;

    /**
     * 性别   1：男    2：女
     */
    private Integer gender;

    /**
     * 年龄
     */
    private Integer age;

    /**
     * 是否有效
     * 0:无效  1有效
     */
    private Integer isValid;

    /**
     * 人脸ID
     */
    private String faceId;

    /**
     * 一次检测的数量，检测批次，用来自动归并
     */
    private Integer batchNum;

    /**
     * 表示现在检测的属于 第几个，人脸进店，离店归并
     */
    private Integer batchRelation;

    /**
     * 人脸停留时间
     */
    private Long stayTime;

    /**
     * 离店时间
     */
    private Date leaveTime;

    /**
     * 数据版本号
     */
    private Integer version;


}
