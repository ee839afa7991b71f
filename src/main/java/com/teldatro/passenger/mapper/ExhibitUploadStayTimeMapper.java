/*
 * Gives ExhibitUploadStayTimeModel rows BaseMapper's CRUD, plus one read that fills the same
 * ExhibitUploadVo type as ExhibitUploadMapper from enterpriseId and String start and end times.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.ExhibitUploadStayTimeModel;
import com.teldatro.passenger.pojo.vo.ExhibitUploadVo;

import org.apache.ibatis.annotations.Param;

public interface ExhibitUploadStayTimeMapper extends BaseMapper<ExhibitUploadStayTimeModel> {
    ExhibitUploadVo getStayTime(@Param("enterpriseId") Integer enterpriseId, @Param("startTime") String startTime, @Param("endTime") String endTime);
}
