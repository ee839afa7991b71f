package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.teldatro.passenger.common.ID;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

/**
 * Mapped to passenger_push_task_table. 推送数据表: one target table of a push task, with its URL and
 * headers stored as JSON text. The fields list is no column; the mapper's table-and-fields query
 * fills it. Extending Model lets an instance insert, update or delete itself.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("passenger_push_task_table")
public class PushTaskTableModel extends Model<PushTaskTableModel> implements ID {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 推送任务id
     */
    private Integer taskId;

    /**
     * 表序号
     */
    private Integer tableIndex;

    /**
     * 推送地址
     */
    private String pushUrl;

    /**
     * 推送请求头(JSON)
     */
    private String headerJsonStr;

    /**
     * 年龄配置类型
     */
    private Integer ageConfigType;

    /**
     * 表的字段
     */
    @TableField(exist = false)
    private List<PushTaskTableFieldModel> fields;

    /**
     * Active-record by-id calls use this as the row key. It is null until insert assigns it.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
