package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * Mapped to passenger_fila_push_time_point. 推送20分钟批次: the 20-minute point a record belongs to and
 * the point it is counted in. Setters return this.
 */
@Data
@Accessors(chain = true)
@TableName("passenger_fila_push_time_point")
public class FilaPushTimePointModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 门店id
     */
    private Integer depId;

    /**
     * 记录所属时间点
     */
    private Date recordTime;

    /**
     * 实际统计时间点
     */
    private Date realTime;
}
