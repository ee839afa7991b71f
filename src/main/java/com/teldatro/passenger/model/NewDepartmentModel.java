package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * Mapped to passenger_new_department. 门店首末客流记录日期, used to tell which stores are in use.
 */
@Data
@TableName("passenger_new_department")
public class NewDepartmentModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 门店id
     */
    private Integer depId;

    /**
     * 首次记录日期
     */
    private Date firstRecordDate;

    /**
     * 最后记录日期
     */
    private Date lastRecordDate;
}
