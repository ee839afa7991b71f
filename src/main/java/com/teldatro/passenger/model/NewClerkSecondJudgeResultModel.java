package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * Mapped to passenger_new_clerk_second_judge_result. 新店员二次判定结果, same shape as
 * ClerkSecondJudgeResultModel in its own table.
 */
@Data
@TableName("passenger_new_clerk_second_judge_result")
public class NewClerkSecondJudgeResultModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 会话id
     */
    private String sessionId;

    /**
     * 记录日期
     */
    private Date recordDate;

    /**
     * 门店id
     */
    private Integer depId;
}
