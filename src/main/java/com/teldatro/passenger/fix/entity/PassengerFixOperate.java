package com.teldatro.passenger.fix.entity;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 客流修正操作记录: who corrected which device of which store, and the totals it changed.
 */
@Data
@Accessors(chain = true)
public class PassengerFixOperate implements Serializable {

    private static final long serialVersionUID = -3309726154821045530L;

    private Integer id;

    private Integer depId;

    private String depName;

    private String mac;

    private String deviceName;

    private Integer productId;

    private String productName;

    private Integer userId;

    private String userName;

    private Integer operateType;

    private Date operateTime;

    /**
     * 修正数据所在日期
     */
    private Date operateDate;

    /**
     * 增加客流数
     */
    private Integer addCount;

    /**
     * 减少客流数
     */
    private Integer reduceCount;

    /**
     * 修正客流数, addCount plus reduceCount
     */
    private Integer fixCount;
}
