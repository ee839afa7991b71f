package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * Mapped to passenger_clerk_second_judge_result. 店员二次判定结果. One row per session, day and store once
 * the second judgement is done.
 */
@Data
@TableName("passenger_clerk_second_judge_result")
public class ClerkSecondJudgeResultModel {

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
