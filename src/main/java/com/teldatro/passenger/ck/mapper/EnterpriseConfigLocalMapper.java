/*
 * Empties and refills the enterprise_config_local table. truncate removes every row. batchInsert
 * writes a list as one multi-row INSERT with nine columns per item, so calling the two in sequence
 * replaces the table's contents.
 */
package com.teldatro.passenger.ck.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.ck.model.EnterpriseConfigLocal;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;

/**
 * MyBatis exposes batchInsert's lone List argument as 'list', which is the name the foreach
 * collection uses. An empty list leaves VALUES with no tuples, so callers need at least one item.
 */
public interface EnterpriseConfigLocalMapper extends BaseMapper<EnterpriseConfigLocal> {

    @Delete("TRUNCATE TABLE enterprise_config_local")
    void truncate();

    /**
     * 批量插入企业配置
     *
     * @param list 企业配置列表
     */
    @Insert({
            "<script>",
            "INSERT INTO enterprise_config_local (enterprise_id, valid_flow_stay_time, hold_stay_time, wandering_left_stay_time, wandering_right_stay_time, like_left_stay_time, like_right_stay_time, want_buy_left_stay_time, want_buy_right_stay_time) VALUES ",
            "<foreach collection='list' item='item' separator=','>",
            "(#{item.enterpriseId}, #{item.validFlowStayTime}, #{item.holdStayTime}, #{item.wanderingLeftStayTime}, #{item.wanderingRightStayTime}, #{item.likeLeftStayTime}, #{item.likeRightStayTime}, #{item.wantBuyLeftStayTime}, #{item.wantBuyRightStayTime})",
            "</foreach>",
            "</script>"
    })
    void batchInsert(List<EnterpriseConfigLocal> list);
}
