/*
 * Adds a per-department lookup over a time range, with start and end passed as strings, returning
 * an ExhibitUploadVo.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.ExhibitUploadModel;
import com.teldatro.passenger.pojo.vo.ExhibitUploadVo;

/**
 * 服务接口
 */
public interface ExhibitUploadService extends IService<ExhibitUploadModel> {
    ExhibitUploadVo getExhibitUpload(Integer depId, String startTime, String endTime);
}
