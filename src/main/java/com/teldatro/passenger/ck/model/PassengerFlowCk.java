/*
 * Holds one passenger-flow record and maps it to the passenger_flow table through MyBatis-Plus,
 * with Lombok generating accessors, equals, hashCode and toString. Setters return this because of
 * chained accessors, so values can be set in one expression before calling the inherited
 * ActiveRecord methods. The id is filled by the database on insert, and trackId is excluded from
 * mapping, so it is never read or written with the row. isValid starts true and the four int
 * clothing fields start at 0, so unlike the boxed fields they are never null.
 */
package com.teldatro.passenger.ck.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 客流信息表
 */
@Data
@Accessors(chain = true)
@TableName("passenger_flow")
public class PassengerFlowCk extends Model<PassengerFlowCk> {
    /**
     * Fixed so serialized instances stay compatible when the class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Codes stored in gender, matching the field's comment: 0 unknown, 1 male, 2 female.
     */
    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    /**
     * 客流id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 机构id
     */
    private Integer depId;

    /**
     * 设备mac
     */
    private String mac;

    /**
     * 采集时间
     */
    private Date recordTime;

    /**
     * 客流进入量
     */
    private Integer inCount1;

    /**
     * 客流外出量
     */
    private Integer outCount1;

    /**
     * 新老顾客ID
     */
    private Integer groupId;

    /**
     * 会员标签ID
     */
    private Integer tagId;

    /**
     * 是否是营业时间
     */
    private Boolean isOnBusinessTime;

    /**
     * 性别 0：未知 1：男 2：女
     */
    private Integer gender;

    /**
     * 年龄
     */
    private Integer age;

    /**
     * 方向
     */
    private String direction;

    /**
     * 客流是否有效(默认有效)
     */
    private Boolean isValid = true;

    /**
     * 客流批次id
     */
    private Long batchFlowId;

    /**
     * 人脸id
     */
    private String faceId;

    /**
     * 相识人脸id 的个数
     */
    private Integer recordNum;

    /**
     * 驻留时长
     */
    private Long stayTime;

    /**
     * 离店时间
     */
    private Date leaveTime;

    /**
     * 批次编号
     */
    private Integer batchNum;

    /**
     * 批次关系
     */
    private Integer batchRelation;

    /**
     * 轨迹id，不对应表字段
     */
    @TableField(exist = false)
    private String trackId;

    /**
     * 所属产品
     */
    private Integer productId;

    /**
     * 标签类型
     */
    private Integer tagType;

    /**
     * 动作时长
     */
    private Long actionDuration;

    /**
     * 配饰类型
     */
    private List<Integer> accessory;

    /**
     * 上衣类型
     */
    private List<Integer> upBody;


    /**
     * 下装类型
     */
    private List<Integer> lowBody;

    /**
     * 鞋子款式
     */
    private int shoes = 0;

    /**
     * 上装颜色
     */
    private int upColor = 0;

    /**
     * 下装颜色
     */
    private int lowColor = 0;

    /**
     * 混搭风格
     */
    private int style = 0;

    /**
     * Supplies the key that inherited ActiveRecord calls such as updateById and deleteById use; it
     * is null until an insert assigns the auto-increment id.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
