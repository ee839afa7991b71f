/*
 * Fetches an enterprise's exhibit upload figures for a start-to-end time window through the
 * mapper's custom query, returning an empty VO early when any input is missing. The inherited
 * MyBatis-Plus service base adds generic operations over the same model.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.ExhibitUploadMapper;
import com.teldatro.passenger.model.ExhibitUploadModel;
import com.teldatro.passenger.pojo.vo.ExhibitUploadVo;
import com.teldatro.passenger.service.ExhibitUploadService;

import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class ExhibitUploadServiceImpl extends ServiceImpl<ExhibitUploadMapper, ExhibitUploadModel> implements ExhibitUploadService {

    /**
     * Used only for the custom getExhibitUpload query, which the base class's generic operations
     * do not provide.
     */
    @Resource
    private ExhibitUploadMapper exhibitUploadMapper;

    /**
     * Returns a new, empty VO when enterpriseId is null or either time bound is blank; otherwise
     * the mapper's result is returned as is.
     */
    @Override
    public ExhibitUploadVo getExhibitUpload(Integer enterpriseId, String startTime, String endTime) {
        ExhibitUploadVo result = new ExhibitUploadVo();
        // A whitespace-only time string counts as blank, so it also skips the query.
        if (Objects.isNull(enterpriseId) || StringUtils.isBlank(startTime) || StringUtils.isBlank(endTime)) {
            return result;
        }
        result = exhibitUploadMapper.getExhibitUpload(enterpriseId, startTime, endTime);
        return result;
    }

}
