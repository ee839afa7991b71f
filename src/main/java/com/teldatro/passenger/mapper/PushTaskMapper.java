/*
 * Gives PushTaskModel rows BaseMapper's CRUD, plus one read returning PushTaskBo rows for an
 * enterprise.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.PushTaskModel;
import com.teldatro.passenger.pojo.bo.PushTaskBo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PushTaskMapper extends BaseMapper<PushTaskModel> {
    /**
     * The Java parameter originId is bound to the SQL under the name enterpriseId.
     */
    List<PushTaskBo> listPushTaskBoByEnterpriseId(@Param("enterpriseId") Integer originId);
}
