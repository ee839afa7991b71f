/*
 * Service contract for hourly customer-flow aggregates, built on MyBatis-Plus IService, which
 * supplies the generic CRUD methods. Each query takes the same PassengerParamTimeDto filter and
 * returns either one aggregate DTO or a list of them. The lists are grouped by department, by time
 * type, by both, or by tag, mac and product id. The queries fall into three kinds: duplicated
 * (non-deduplicated) flow, deduplicated flow, and flow split by crowd category.
 */
package com.teldatro.passenger.ck.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.ck.dto.CustomerFlowHourlyAggDto;
import com.teldatro.passenger.ck.model.CustomerFlowHourlyAggModel;
import com.teldatro.passenger.pojo.dto.PassengerParamTimeDto;

import java.util.List;

public interface CustomerFlowHourlyAggService extends IService<CustomerFlowHourlyAggModel> {

    /**
     * Takes no filter and returns a single aggregate DTO; no further contract is declared for it.
     */
    public CustomerFlowHourlyAggDto test();

    /**
     * 获取重复人流量
     */
    CustomerFlowHourlyAggDto getSumDuplicatedFlow(PassengerParamTimeDto dto);

    /**
     * 按时间类型获取重复人流量
     */
    List<CustomerFlowHourlyAggDto> listDuplicatedFlowGroupByTimeType(PassengerParamTimeDto dto);

    /**
     * 获取重复人流量
     */
    List<CustomerFlowHourlyAggDto> listDuplicatedFlowGroupByDepIdAndTimeType(PassengerParamTimeDto dto);

    /**
     * 获取重复人流量
     */
    List<CustomerFlowHourlyAggDto> listDuplicatedFlowGroupByDepId(PassengerParamTimeDto dto);

    /**
     * 获取重复人流量
     */
    List<CustomerFlowHourlyAggDto> listDuplicatedFlowByTimeTypeGroupByTagIdAndMacAndProductId(PassengerParamTimeDto dto);

    /**
     * 获取按tag、mac、productId分组后的重复人流量
     */
    List<CustomerFlowHourlyAggDto> listDuplicatedFlowGroupByMacAndTagIdAndProductId(PassengerParamTimeDto dto);

    /**
     * 获取去重后的人流量
     */
    CustomerFlowHourlyAggDto getSumCustomerFlow(PassengerParamTimeDto dto);

    /**
     * 获取去重后的人流量数据
     */
    List<CustomerFlowHourlyAggDto> listCustomerFlowGroupByDepId(PassengerParamTimeDto dto);

    /**
     * 获取去重后的人流量数据
     */
    List<CustomerFlowHourlyAggDto> listCustomerFlowGroupByDepIdAndTimeType(PassengerParamTimeDto dto);

    /**
     * 获取按人群类别聚合的人流量
     */
    CustomerFlowHourlyAggDto getCustomerGroupDistribution(PassengerParamTimeDto dto);

    /**
     * 获取按人群类别聚合的人流量
     */
    List<CustomerFlowHourlyAggDto> getCustomerGroupDistributionGroupByDepId(PassengerParamTimeDto dto);

    /**
     * 获取按人群类别聚合的人流量
     */
    List<CustomerFlowHourlyAggDto> getCustomerGroupDistributionGroupByDepIdAndTimeType(PassengerParamTimeDto dto);

    /**
     * Takes the same filter as the other queries and returns a list; nothing beyond the signature
     * is declared here.
     */
    List<CustomerFlowHourlyAggDto> getMultiDayHourlyAvg(PassengerParamTimeDto dto);
}
