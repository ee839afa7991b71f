package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Mapped to passenger_correct_content. 设备矫正内容, keyed by device mac and the content uuid.
 */
@Data
@TableName("passenger_correct_content")
public class CorrectContentModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 设备mac
     */
    private String mac;

    /**
     * 矫正内容uuid
     */
    private String fastUuid;
}
