package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Mapped to passenger_push_target_filter. 推送目标过滤配置: a store a push task is limited to. A task
 * without such rows pushes for every store of its enterprise (PushTaskMapper joins them as depId).
 */
@Data
@TableName("passenger_push_target_filter")
public class PushTargetFilterModel {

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
     * 门店id
     */
    private Integer depId;
}
