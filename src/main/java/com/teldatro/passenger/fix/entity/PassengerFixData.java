package com.teldatro.passenger.fix.entity;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 客流修正数据: one corrected hour of a fix operation, with the flow before and after it.
 */
@Data
@Accessors(chain = true)
public class PassengerFixData implements Serializable {

    private static final long serialVersionUID = 8127405534627918316L;

    private Integer id;

    /**
     * PassengerFixOperate id
     */
    private Integer operateId;

    /**
     * 客流时间
     */
    private Date time;

    /**
     * 修正后客流
     */
    private Integer flow;

    /**
     * 修正前客流
     */
    private Integer initialFlow;

    /**
     * 客流修正数据类型 (fixDataType of the correction)
     */
    private Integer type;
}
