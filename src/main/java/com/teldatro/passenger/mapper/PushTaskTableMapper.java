/*
 * Gives PushTaskTableModel rows BaseMapper's CRUD, plus one read by taskId that returns a list,
 * which is empty when nothing matches.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.PushTaskTableModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PushTaskTableMapper extends BaseMapper<PushTaskTableModel> {
    List<PushTaskTableModel> listTableAndFieldsByTaskId(@Param("taskId") Integer taskId);
}
