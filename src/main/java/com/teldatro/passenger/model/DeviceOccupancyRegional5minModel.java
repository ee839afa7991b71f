/*
 * Maps one row of the is_device_occupancy_regional_5min table as a MyBatis-Plus active-record
 * entity, with Lombok generating the accessors and an equals/hashCode that ignores the superclass
 * state. Each row records a region's occupancy, visitor counts and stay time at one time point.
 */
package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 模型类实体
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("is_device_occupancy_regional_5min")
public class DeviceOccupancyRegional5minModel  extends Model<DeviceOccupancyRegional5minModel> {

    private static final long serialVersionUID = 1L;

      /**
       * The database assigns this auto-increment key on insert, so it stays null on new objects
       * until they are saved.
       */
      @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 区域关联ID
     */
    private Integer regionalPlanId;

    /**
     * 时间点
     */
    private LocalDateTime timePoint;

    /**
     * 是否占用
     */
    private Boolean isOccupied;

    /**
     * 人数
     */
    private Integer occupants;

    /**
     * 设备ID
     */
    private Integer deviceId;

    /**
     * 门店ID
     */
    private Integer depId;

    /**
     * 企业ID
     */
    private Integer enterpriseId;

    /**
     * 创建时间
     */
    private LocalDateTime createTime;

    /**
     * 总停留时长
     */
    private Long totalStayTime;

    /**
     * 总客流量
     */
    private Integer totalPassengerFlow;

    /**
     * 时间占用率文字描述
     */
    private String timeOccupancyDesc;

    /**
     * 占用秒数
     */
    private Integer occupancySeconds;

    /**
     * 翻台次数
     */
    private Integer tableTurnoverCount;

    /**
     * 版本号
     */
    private Integer versionNum;





	/**
	 * Supplies the primary key that the inherited by-id operations of Model use to find this row.
	 */
	public Serializable pkVal() {
        return this.id;
    }
}
