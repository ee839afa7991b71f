package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * Mapped to passenger_new_department_update_date. 新门店数据的最近更新日期; the table holds one row. Setters
 * return this.
 */
@Data
@Accessors(chain = true)
@TableName("passenger_new_department_update_date")
public class NewDepartmentUpdateDateModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 更新日期
     */
    private Date createDate;
}
