/*
 * Declares queries for stay time, product-area flow and flow distribution. Each returns a list of
 * PassengerFlowVo, even the ones named as a single total. They sit on top of the generic CRUD the
 * MyBatis-Plus BaseMapper provides for PassengerFlowCk. Seven methods take an enterprise ID plus a
 * PassengerParamTimeDto bound as param, so their statements read its properties with a param.
 * prefix. The rest pass each filter as its own @Param argument.
 */
package com.teldatro.passenger.ck.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.ck.model.PassengerFlowCk;
import com.teldatro.passenger.pojo.dto.PassengerParamTimeDto;
import com.teldatro.passenger.pojo.vo.PassengerFlowVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The two stay-time distribution queries type their day list differently. getStayTimeDistribution
 * takes Date values, while getStayTimeDistributionEvo takes strings and adds an isOnBusinessTime
 * flag, so days must be formatted before the call. Time windows are Date in the distribution,
 * consult and department-average queries, but String in the product-area and tag-average ones.
 * getDepAverageStayTime takes every filter as a wrapper type, including the Boolean
 * isSinglePersonBatch, so an unset filter reaches its statement as null rather than as a primitive
 * default.
 */
public interface PassengerFlowCkMapper extends BaseMapper<PassengerFlowCk> {

    /**
     * 获取停留时间汇总
     */
    List<PassengerFlowVo> getSumStayTime(@Param("enterpriseId") Integer enterpriseId, @Param("param") PassengerParamTimeDto param);

    /**
     * 按部门分组获取停留时间
     */
    List<PassengerFlowVo> listStayTimeGroupByDepId(@Param("enterpriseId") Integer enterpriseId, @Param("param") PassengerParamTimeDto param);

    /**
     * 按部门和时间类型分组获取停留时间
     */
    List<PassengerFlowVo> listStayTimeGroupByDepIdAndTimeType(@Param("enterpriseId") Integer enterpriseId, @Param("param") PassengerParamTimeDto param);

    /**
     * 按时间类型分组获取停留时间
     */
    List<PassengerFlowVo> listStayTimeGroupByTimeType(@Param("enterpriseId") Integer enterpriseId, @Param("param") PassengerParamTimeDto param);

    /**
     * 获取商品客流汇总
     */
    List<PassengerFlowVo> getSumProductFlow(@Param("enterpriseId") Integer enterpriseId, @Param("param") PassengerParamTimeDto param);

    /**
     * 按时间类型分组获取商品客流
     */
    List<PassengerFlowVo> listProductFlowGroupByTimeType(@Param("enterpriseId") Integer enterpriseId, @Param("param") PassengerParamTimeDto param);

    /**
     * 获取停留时间分布
     */
    List<PassengerFlowVo> getStayTimeDistribution(@Param("enterpriseId") Integer enterpriseId,
                                                  @Param("depIds") List<Integer> depIds,
                                                  @Param("tagIds") List<Integer> tagIds,
                                                  @Param("startTime") Date startTime,
                                                  @Param("endTime") Date endTime,
                                                  @Param("startHour") Integer startHour,
                                                  @Param("endHour") Integer endHour,
                                                  @Param("dates") List<Date> dates);


    /**
     * 获取停留时间分布
     */
    List<PassengerFlowVo> getStayTimeDistributionEvo(@Param("enterpriseId") Integer enterpriseId,
                                                  @Param("depIds") List<Integer> depIds,
                                                  @Param("tagIds") List<Integer> tagIds,
                                                  @Param("startTime") Date startTime,
                                                  @Param("endTime") Date endTime,
                                                  @Param("startHour") Integer startHour,
                                                  @Param("endHour") Integer endHour,
                                                  @Param("dates") List<String> dates,
                                                  @Param("isOnBusinessTime") Integer isOnBusinessTime);

    /**
     * 获取咨询客流详情
     */
    List<PassengerFlowVo> getConsultPassengerFlowDetail(@Param("enterpriseId") Integer enterpriseId,
                                                @Param("consultMacs") List<String> consultMacs,
                                                @Param("startTime") Date startTime,
                                                @Param("endTime") Date endTime,
                                                @Param("cashierTagId") Integer cashierTagId,
                                                @Param("stayTime") Long stayTime);

    /**
     * 按部门分组获取有效客流分布 - 返回 PassengerFlowVo 格式
     */
    List<PassengerFlowVo> listValidPassengerFlowDistributionGroupByDepIdWithArea2(@Param("enterpriseId") Integer enterpriseId, @Param("param") PassengerParamTimeDto param);


    /**
     * 获取商品区域停留时间人数
     */
    List<PassengerFlowVo> getProductAreaStayTimePeoples(@Param("enterpriseId") Integer enterpriseId,
                                                             @Param("depIds") List<Integer> depIds,
                                                             @Param("tagIds") List<Integer> tagIds,
                                                             @Param("startTime") String startTime,
                                                             @Param("endTime") String endTime,
                                                             @Param("isOnBusinessTime") Integer isOnBusinessTime,
                                                             @Param("startHour") Integer startHour,
                                                             @Param("endHour") Integer endHour,
                                                             @Param("timeType") Integer timeType);


    /**
     * 标签平均停留时间
     */
    List<PassengerFlowVo> getTagAvgStayTime(@Param("enterpriseId") Integer enterpriseId,
                                            @Param("depId") Integer depId,
                                            @Param("startTime") String startTime,
                                            @Param("endTime") String endTime);

    /**
     * 获取部门平均停留时间
     *
     * @param enterpriseId                  企业ID
     * @param depId                         部门ID
     * @param primaryTagId                  主标签ID
     * @param startDate                     开始时间
     * @param endDate                       结束时间
     * @param startHour                     开始小时
     * @param endHour                       结束小时
     * @param isOnBusinessTime              是否营业时间
     * @param faceId                        人员ID
     * @param gender                        性别
     * @param ageFrom                       年龄下限
     * @param ageTo                         年龄上限
     * @param validPassengerFlowConfigValue 有效客流配置值
     * @param isSinglePersonBatch           统计单人次开关
     * @return 平均停留时间聚合记录
     */
    List<PassengerFlowVo> getDepAverageStayTime(@Param("enterpriseId") Integer enterpriseId,
                                                @Param("depId") Integer depId,
                                                @Param("primaryTagId") Integer primaryTagId,
                                                @Param("startDate") Date startDate,
                                                @Param("endDate") Date endDate,
                                                @Param("startHour") Integer startHour,
                                                @Param("endHour") Integer endHour,
                                                @Param("isOnBusinessTime") Integer isOnBusinessTime,
                                                @Param("faceId") String faceId,
                                                @Param("gender") Integer gender,
                                                @Param("ageFrom") Integer ageFrom,
                                                @Param("ageTo") Integer ageTo,
                                                @Param("validPassengerFlowConfigValue") Integer validPassengerFlowConfigValue,
                                                @Param("isSinglePersonBatch") Boolean isSinglePersonBatch);
}
