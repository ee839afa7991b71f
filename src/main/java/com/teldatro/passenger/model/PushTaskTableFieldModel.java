package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.teldatro.passenger.common.ID;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * Mapped to passenger_push_task_table_field. 推送数据字段: one field of a push table. Extending Model
 * lets an instance insert, update or delete itself.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("passenger_push_task_table_field")
public class PushTaskTableFieldModel extends Model<PushTaskTableFieldModel> implements ID {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 推送数据表id
     */
    private Integer tableId;

    /**
     * 字段名称
     */
    private String name;

    /**
     * 字段序号
     */
    private Integer fieldIndex;

    /**
     * Active-record by-id calls use this as the row key. It is null until insert assigns it.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
