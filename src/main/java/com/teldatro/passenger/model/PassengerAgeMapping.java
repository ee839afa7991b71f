package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.time.LocalDateTime;

/**
 * passenger_age_mapping
 */
@Data
@NoArgsConstructor
@Accessors(chain = true)
@TableName(value = "passenger_age_mapping")
public class PassengerAgeMapping extends Model<PassengerAgeMapping> {

    /**
     * 主键ID
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 设备年龄段起始值
     */
    @TableField(value = "device_age_start")
    private Integer deviceAgeStart;

    /**
     * 设备年龄段结束值
     */
    @TableField(value = "device_age_end")
    private Integer deviceAgeEnd;

    /**
     * 调整后的年龄段起始值
     */
    @TableField(value = "adjust_age_start")
    private Integer adjustAgeStart;

    /**
     * 调整后的年龄段结束值
     */
    @TableField(value = "adjust_age_end")
    private Integer adjustAgeEnd;

    /**
     * 创建人id
     */
    @TableField(value = "created_id")
    private Integer createdId;

    /**
     * 添加时间
     */
    @TableField(value = "created_at", fill = FieldFill.INSERT)
    private LocalDateTime createdAt;

    /**
     * 更新时间
     */
    @TableField(value = "updated_at", fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime updatedAt;

    /**
     * 更新人id
     */
    @TableField(value = "updated_id")
    private Integer updatedId;

    /**
     * 所属企业id enterprise表主键
     */
    @TableField(value = "enterprise_id")
    private Integer enterpriseId;


}
