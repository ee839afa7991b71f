/*
 * Looks up the stay-time summary of one enterprise between two time strings, passing the query to
 * ExhibitUploadStayTimeMapper once the inputs pass a basic presence check.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.ExhibitUploadStayTimeMapper;
import com.teldatro.passenger.model.ExhibitUploadStayTimeModel;
import com.teldatro.passenger.pojo.vo.ExhibitUploadVo;
import com.teldatro.passenger.service.ExhibitUploadStayTimeService;

import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class ExhibitUploadStayTimeServiceImpl extends ServiceImpl<ExhibitUploadStayTimeMapper, ExhibitUploadStayTimeModel> implements ExhibitUploadStayTimeService {

    @Resource
    private ExhibitUploadStayTimeMapper exhibitUploadStayTimeMapper;

    @Override
    public ExhibitUploadVo getStayTime(Integer enterpriseId, String startTime, String endTime) {
        ExhibitUploadVo result = new ExhibitUploadVo();
        // A null enterprise or a blank start or end time skips the database and yields a new,
        // unfilled ExhibitUploadVo instead of null; otherwise the mapper's own result is returned
        // as is.
        if (Objects.isNull(enterpriseId) || StringUtils.isBlank(startTime) || StringUtils.isBlank(endTime)) {
            return result;
        }
        return exhibitUploadStayTimeMapper.getStayTime(enterpriseId, startTime, endTime);
    }
}
