package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Mapped to exhibit_upload. 展品上报数据, the sibling of ExhibitUploadStayTimeModel. Only generic CRUD
 * and a mapper query use it.
 */
@Data
@TableName("exhibit_upload")
public class ExhibitUploadModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
}
