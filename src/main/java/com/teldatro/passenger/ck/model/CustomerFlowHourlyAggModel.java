/*
 * Maps rows of the table customer_flow_hourly_agg to a MyBatis-Plus active-record entity, so an
 * instance can run its own inserts, updates and selects through the inherited Model methods.
 * Lombok generates getters, setters, equals, hashCode and toString, and chained accessors make
 * each setter return this.
 */
package com.teldatro.passenger.ck.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.teldatro.passenger.ck.handler.ClickHouseSumMapToMapTypeHandler;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;
import java.util.Map;

@Data
@TableName(value = "customer_flow_hourly_agg")
@Accessors(chain = true)
public class CustomerFlowHourlyAggModel extends Model<CustomerFlowHourlyAggModel> {

    private static final long serialVersionUID = 1L;

    private Integer depId;

    private Long deviceId;

    private String mac;

    private Date recordTime;

    private Long inCount;

    private Long outCount;

    private Long entryCount;

    private Integer tagId;

    private Integer enterpriseId;

    private Boolean isOnBusinessTime;

    private Boolean includeEntryRate;

    private Integer productId;

    private Integer tagType;

    /**
     * Both distribution maps are read and written through ClickHouseSumMapToMapTypeHandler instead
     * of the default column mapping, as Integer keys with Long values.
     */
    @TableField(typeHandler = ClickHouseSumMapToMapTypeHandler.class)
    private Map<Integer, Long> maleAgeDistribution;

    @TableField(typeHandler = ClickHouseSumMapToMapTypeHandler.class)
    private Map<Integer, Long> femaleAgeDistribution;

    private Long sumStayTime;

    private Long sumDedupCount;

}
