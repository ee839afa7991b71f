/*
 * Maintains the dep_config_local table: truncate empties it, and batchInsert writes every given
 * DepConfigLocal in one multi-row INSERT of nine columns, starting with dep_id.
 */
package com.teldatro.passenger.ck.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.ck.model.DepConfigLocal;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;

public interface DepConfigLocalMapper extends BaseMapper<DepConfigLocal> {

    @Delete("TRUNCATE TABLE dep_config_local")
    void truncate();

    @Insert({"<script>",
            "INSERT INTO dep_config_local (dep_id, valid_flow_stay_time, hold_stay_time, wandering_left_stay_time, wandering_right_stay_time, like_left_stay_time, like_right_stay_time, want_buy_left_stay_time, want_buy_right_stay_time) VALUES ",
            "<foreach collection='list' item='item' separator=','>",
            "(#{item.depId}, #{item.validFlowStayTime}, #{item.holdStayTime}, #{item.wanderingLeftStayTime}, #{item.wanderingRightStayTime}, #{item.likeLeftStayTime}, #{item.likeRightStayTime}, #{item.wantBuyLeftStayTime}, #{item.wantBuyRightStayTime})",
            "</foreach>",
            "</script>"})
    void batchInsert(List<DepConfigLocal> list);
}
