/*
 * Maps one row of the passenger_flow table as a MyBatis-Plus active-record entity, holding in/out
 * counts, gender and age, clothing attributes, batch data and device and time details for a
 * recorded passenger flow. autoResultMap is on so that reads go through a generated result map,
 * which applies the JacksonTypeHandler declared on batchFaceIds and turns that VARCHAR column into
 * a List of strings. The nested AgeEnum gives inclusive age bands where a null bound means
 * open-ended: CHILDREN up to 14, ADULTS 15 to 59 and ELDERS from 60, so an age of 60 falls in
 * ELDERS. GenderEnum pairs the stored gender codes 1, 2 and 0 with male, female and unknown. pkVal
 * supplies the key that Model uses for its by-id operations.
 */
package com.teldatro.passenger.pojo.bo;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.baomidou.mybatisplus.extension.handlers.JacksonTypeHandler;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;
import org.apache.ibatis.type.JdbcType;

/**
 * Lombok generates accessors, equals, hashCode and toString, and chain=true makes each setter
 * return this, so calls like setMac(m).setAge(a) can chain. callSuper=false means equality
 * compares only the fields declared here and ignores Model's state. The int fields shoes, upColor,
 * lowColor and style start at 0 and can never be null, unlike the Integer fields.
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName(value = "passenger_flow", autoResultMap = true)
public class PassengerFlow extends Model<PassengerFlow> implements Serializable {
    /**
     * 年龄枚举
     */
    @Getter
    @AllArgsConstructor
    @NoArgsConstructor
    public enum AgeEnum {
        /**
         * 儿童
         */
        CHILDREN(0,"儿童",null,14),
        /**
         * 青年
         */
        ADULTS(1,"青年",15,59),
        /**
         * 老人
         */
        ELDERS(2,"老人",60,null);
        /**
         * 年龄枚举索引
         */
        private Integer index;
        /**
         * 年龄枚举描述
         */
        private String name;
        /**
         * 年龄起始值
         */
        private Integer ageFrom;
        /**
         * 年龄结束值
         */
        private Integer ageTo;
    }

    /**
     * 性别枚举
     */
    @Getter
    @AllArgsConstructor
    @NoArgsConstructor
    public enum GenderEnum {
        /**
         * 男性
         */
        MALE(1,"男"),
        /**
         * 女性
         */
        FEMALE(2,"女"),
        /**
         * 未知
         */
        UNKNOWN(0,"未知");
        /**
         * 性别枚举索引
         */
        private Integer index;
        /**
         * 性别枚举描述信息
         */
        private String name;
    }

    /**
     * 主键
     */
    private Long id;
    /**
     * 部门ID
     */
    private Integer depId;
    /**
     * MAC
     */
    private String mac;
    /**
     * 客流记录时间
     */
    private Date recordTime;
    /**
     * 人员进店数量
     */
    private Integer inCount1;
    /**
     * 人员出店数量
     */
    private Integer outCount1;
    /**
     * 分组ID
     */
    private Integer groupId;
    /**
     * 标签ID
     */
    private Integer tagId;
    /**
     * 是否在营业时间记录客流数据
     */
    private Boolean isOnBusinessTime;
    /**
     * 性别 1/2/0 男/女/未知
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
     * 是否是有效客流
     */
    private Boolean isValid;
    /**
     * 批次NO
     */
    private Long batchFlowId;
    /**
     * 人脸ID
     */
    private String faceId;
    /**
     * 第几次进店
     */
    private Integer recordNum;
    /**
     * 停留时间
     */
    private Long stayTime;
    /**
     * 离店时间
     */
    private Date leaveTime;
    /**
     * 批次数量
     */
    private Integer batchNum;
    /**
     * 批次关系
     */
    private Integer batchRelation;
    /**
     * 产品ID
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
     * Static, so Lombok makes no accessor for it and MyBatis-Plus does not treat it as a column;
     * the fixed value keeps serialized forms compatible across recompiles.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 版本
     */
    private Integer version;
    /**
     * 客流ID
     */
    private String flowId;
    /**
     * 相机ID
     */
    private Integer deviceId;
    /**
     * 离开时间
     */
    private Date leaveTimeOfDate;
    /**
     * 配饰
     */
    private String accessory;
    /**
     * 上身
     */
    private String upBody;
    /**
     * 下身
     */
    private String lowBody;
    /**
     * 鞋子细分
     */
    private int shoes = 0;
    /**
     * 上衣颜色
     */
    private int upColor = 0;
    /**
     * 下衣颜色
     */
    private int lowColor = 0;
    /**
     * 款式
     */
    private int style = 0;
    /**
     * 总数
     */
    private Integer totalCount;
    /**
     * 男性数量
     */
    private Integer maleCount;
    /**
     * 女性数量
     */
    private Integer femaleCount;
    /**
     * 过线方向
     */
    private Integer crossDirection;
    /**
     * 过线人身份
     */
    private Integer identity;
    /**
     * 上身边界
     */
    private String upperBodyRegion;
    /**
     * 下身边界
     */
    private String lowerBodyRegion;
    /**
     * 同批次人脸ID列表
     */
    @TableField(value = "batch_face_ids",
            typeHandler = JacksonTypeHandler.class, jdbcType = JdbcType.VARCHAR)
    private List<String> batchFaceIds;
    /**
     * 同批次人员年龄差
     */
    private Integer batchAgeDiff;

    /**
     * Model's instance methods that work by key, such as selectById, updateById and deleteById,
     * read the key through this method, so it must return the field holding the table's primary
     * key.
     */
    @Override
    protected Serializable pkVal() {
        // id is a boxed Long and is null until a value is set or read back from the database.
        return this.id;
    }
}
