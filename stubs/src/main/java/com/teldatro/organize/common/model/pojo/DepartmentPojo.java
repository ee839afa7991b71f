package com.teldatro.organize.common.model.pojo;

import com.teldatro.pojo.BusinessTimePojo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 门店
 * <p>
 * Stand-in for the organisation service's store, written from the program's calls. groupId is
 * the enterprise; timeZone is the UTC offset in hours and localTime the store's wall-clock time
 * now, summer time included.
 * The province is where the store lies; businessTimeList its business hours by date range.
 */
@Data
public class DepartmentPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private String name;

    private Integer shopId;

    private Integer groupId;

    private Integer organizeId;

    private Date createTime;

    private Integer timeZone;

    private Integer isSummerTime;

    private Date realSummerTimeStart;

    private Date realSummerTimeEnd;

    private Date localTime;

    private String provinceCode;

    private String provinceName;

    private List<BusinessTimePojo> businessTimeList;
}
