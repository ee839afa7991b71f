/*
 * Wraps FlowHourlyCkMapper for hourly passenger-flow lookups, filling in defaults or rejecting bad
 * input before each query. queryHourly supplies an hour window and paging values when they are
 * missing. findByMacTimeTagFace refuses a blank mac or missing time bounds, and passes the
 * optional tag and face filters through as given.
 */
package com.teldatro.passenger.ck.service.Impl;

import com.teldatro.passenger.ck.dto.PassengerFlowHourlyDto;
import com.teldatro.passenger.ck.mapper.FlowHourlyCkMapper;
import com.teldatro.passenger.ck.service.FlowHourlyService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class FlowHourlyServiceImpl implements FlowHourlyService {

    private final FlowHourlyCkMapper mapper;

    /**
     * The mapper comes in through the constructor and stays fixed for the bean's life.
     */
    public FlowHourlyServiceImpl(FlowHourlyCkMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public List<PassengerFlowHourlyDto> queryHourly(Integer enterpriseId,
                                                     List<Integer> depIds,
                                                     Integer type,
                                                     String startTime,
                                                     String endTime,
                                                     Integer startHour,
                                                     Integer endHour,
                                                     Integer isOnBusinessTime,
                                                     Integer limit,
                                                     Integer offset) {
        // Missing arguments default to hours 0 to 24 and a page of 1000 rows from offset 0.
        // enterpriseId, depIds, type, the time strings and isOnBusinessTime go to the mapper
        // unchecked, nulls included.
        if (startHour == null) startHour = 0;
        if (endHour == null) endHour = 24;
        if (limit == null) limit = 1000;
        if (offset == null) offset = 0;
        return mapper.queryHourly(enterpriseId, depIds, type, startTime, endTime, startHour, endHour, isOnBusinessTime, limit, offset);
    }

    @Override
    public List<PassengerFlowHourlyDto> findByMacTimeTagFace(String mac,
                                                             Date startTime,
                                                             Date endTime,
                                                             Integer tagId,
                                                             String faceId) {
        // A mac made only of whitespace, such as two spaces, trims to empty and is rejected just
        // like null.
        if(mac == null || isBlankInJava8(mac)) {
            throw new IllegalArgumentException("mac 不能为空");
        }
        if(startTime == null || endTime == null) {
            throw new IllegalArgumentException("startTime / endTime 不能为空");
        }
        // tagId and faceId may be null here and are handed to the mapper unchanged.
        return mapper.selectByMacTimeTagFace(mac, startTime, endTime, tagId, faceId);
    }

    /**
     * 检查字符串是否为null、空字符串或仅包含空白字符（Java 8兼容版本）
     *
     * @param str 待检查的字符串
     * @return 如果字符串为null、空字符串或仅包含空白字符返回true，否则返回false
     */
    public  boolean isBlankInJava8(String str) {
        // String.trim strips every char up to U+0020, so tabs and newlines also count as blank.
        return str == null || str.trim().isEmpty();
    }
}
