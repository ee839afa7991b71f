/*
 * Gives ExhibitUploadModel rows BaseMapper's CRUD, plus one read that returns an ExhibitUploadVo
 * for an enterprise between start and end times given as Strings.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.ExhibitUploadModel;
import com.teldatro.passenger.pojo.vo.ExhibitUploadVo;

import org.apache.ibatis.annotations.Param;

public interface ExhibitUploadMapper extends BaseMapper<ExhibitUploadModel> {
    ExhibitUploadVo getExhibitUpload(@Param("enterpriseId") Integer enterpriseId, @Param("startTime") String startTime, @Param("endTime") String endTime);
}
