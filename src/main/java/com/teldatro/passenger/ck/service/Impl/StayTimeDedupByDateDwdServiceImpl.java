/*
 * Serves daily-deduplicated stay-time detail records. MyBatis-Plus ServiceImpl supplies the
 * generic CRUD, and the added methods guard batch writes and forward queries to
 * StayTimeDedupByDateDwdMapper. The batch insert and delete return 0 without calling the mapper
 * when their input is incomplete. The read methods pass the StayTimeDwdParamDto straight to the
 * mapper to get valid and invalid flow as a total, by time unit, by store, and by store plus time
 * unit, and to get counts per stay-time interval.
 */
package com.teldatro.passenger.ck.service.Impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.ck.dto.StayTimeAggDto;
import com.teldatro.passenger.ck.dto.StayTimeDwdParamDto;
import com.teldatro.passenger.ck.dto.StayTimeIntervalDto;
import com.teldatro.passenger.ck.mapper.StayTimeDedupByDateDwdMapper;
import com.teldatro.passenger.ck.model.StayTimeDedupByDateDwdModel;
import com.teldatro.passenger.ck.service.StayTimeDedupByDateDwdService;

import java.time.LocalDate;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class StayTimeDedupByDateDwdServiceImpl extends ServiceImpl<StayTimeDedupByDateDwdMapper, StayTimeDedupByDateDwdModel> implements StayTimeDedupByDateDwdService {

    /**
     * This mapper handles the custom batch and aggregate statements below; the inherited CRUD goes
     * through the base class.
     */
    @Resource
    private StayTimeDedupByDateDwdMapper stayTimeDedupByDateDwdMapper;

    @Override
    public int batchInsert(List<StayTimeDedupByDateDwdModel> models) {

        // commons-collections isEmpty treats null and an empty list alike, so both return 0 rows
        // affected and send no statement.
        if (CollectionUtils.isEmpty(models)) {
            return 0;
        }

        return stayTimeDedupByDateDwdMapper.batchInsert(models);
    }

    @Override
    public int batchDeleteStayTime(List<Integer> enterpriseIds, List<Integer> depIds, List<Integer> tagIds, List<String> sessionIds, LocalDate startDate, LocalDate endDate) {


        // Every filter list must be non-empty and both dates must be present. If any one is
        // missing, the method reports 0 deletions and issues no statement, so a partial filter
        // never reaches the delete.
        if (CollectionUtils.isEmpty(enterpriseIds) || CollectionUtils.isEmpty(depIds) || CollectionUtils.isEmpty(tagIds)
                || CollectionUtils.isEmpty(sessionIds) || startDate == null || endDate == null) {

            return 0;
        }

        // The mapper takes sessionIds last, after the dates, unlike this method's own parameter
        // order. Keep the arguments aligned if either signature changes.
        return stayTimeDedupByDateDwdMapper.batchDeleteStayTime(enterpriseIds, depIds, tagIds, startDate, endDate, sessionIds);
    }

    /**
     * 获取无效客流总数
     *
     * @param param 查询参数
     * @return 无效客流总数
     */
    @Override
    public StayTimeAggDto getSumInvalidPassengerFlow(StayTimeDwdParamDto param) {
        return stayTimeDedupByDateDwdMapper.getSumInvalidPassengerFlow(param);
    }

    /**
     * 获取无效客流统计（按时间类型分组）
     *
     * @param param 查询参数
     * @return 无效客流统计（按时间类型分组）
     */
    @Override
    public List<StayTimeAggDto> listInvalidPassengerFlowByTimeType(StayTimeDwdParamDto param) {
        return stayTimeDedupByDateDwdMapper.listInvalidPassengerFlowByTimeType(param);
    }

    /**
     * 获取无效客流统计（按门店+时间类型分组）
     *
     * @param param 查询参数
     * @return 无效客流统计（按门店+时间类型分组）
     */
    @Override
    public List<StayTimeAggDto> listInvalidPassengerFlowGroupByDepIdAndTimeType(StayTimeDwdParamDto param) {
        return stayTimeDedupByDateDwdMapper.listInvalidPassengerFlowGroupByDepIdAndTimeType(param);
    }

    /**
     * 获取有效客流总数
     *
     * @param param 查询参数
     * @return 有效客流总数
     */
    @Override
    public StayTimeAggDto getSumValidPassengerFlow(StayTimeDwdParamDto param) {
        return stayTimeDedupByDateDwdMapper.getSumValidPassengerFlow(param);
    }

    /**
     * 获取有效客流统计（按时间类型分组）
     *
     * @param param 查询参数
     * @return 有效客流统计（按时间类型分组）
     */
    @Override
    public List<StayTimeAggDto> listValidPassengerFlowByTimeType(StayTimeDwdParamDto param) {
        return stayTimeDedupByDateDwdMapper.listValidPassengerFlowByTimeType(param);
    }

    /**
     * 获取有效客流统计（按门店+时间类型分组）
     *
     * @param param 查询参数
     * @return 有效客流统计（按门店+时间类型分组）
     */
    @Override
    public List<StayTimeAggDto> listValidPassengerFlowGroupByDepIdAndTimeType(StayTimeDwdParamDto param) {
        return stayTimeDedupByDateDwdMapper.listValidPassengerFlowGroupByDepIdAndTimeType(param);
    }

    /**
     * 获取有效客流总数
     *
     * @param param 查询参数
     * @return 有效客流总数（门店维度）
     */
    @Override
    public List<StayTimeAggDto> listValidPassengerFlowGroupByDepId(StayTimeDwdParamDto param) {
        return stayTimeDedupByDateDwdMapper.listValidPassengerFlowGroupByDepId(param);
    }

    /**
     * Returns invalid flow per store, the counterpart of listValidPassengerFlowGroupByDepId.
     */
    @Override
    public List<StayTimeAggDto> listInvalidPassengerFlowGroupByDepId(StayTimeDwdParamDto param) {
        return stayTimeDedupByDateDwdMapper.listInvalidPassengerFlowGroupByDepId(param);
    }

    /**
     * The caller's interval definitions go to the mapper together with the filters, and the
     * counting per interval happens there. The three interval methods differ only in grouping:
     * none, by store, and by store plus time unit.
     */
    @Override
    public List<StayTimeIntervalDto> getStayTimeInterval(List<StayTimeIntervalDto> stayTimeIntervals, StayTimeDwdParamDto param) {
        return stayTimeDedupByDateDwdMapper.getStayTimeInterval(stayTimeIntervals, param);
    }

    @Override
    public List<StayTimeIntervalDto> getStayTimeIntervalGroupByDepId(List<StayTimeIntervalDto> stayTimeIntervals, StayTimeDwdParamDto param) {
        return stayTimeDedupByDateDwdMapper.getStayTimeIntervalGroupByDepId(stayTimeIntervals, param);
    }

    @Override
    public List<StayTimeIntervalDto> getStayTimeIntervalGroupByDepIdAndTimeType(List<StayTimeIntervalDto> stayTimeIntervals, StayTimeDwdParamDto param) {
        return stayTimeDedupByDateDwdMapper.getStayTimeIntervalGroupByDepIdAndTimeType(stayTimeIntervals, param);
    }

}
