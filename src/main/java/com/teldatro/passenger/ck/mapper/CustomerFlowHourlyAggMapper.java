/*
 * MyBatis-Plus mapper for hourly customer flow aggregates. BaseMapper supplies generic CRUD on
 * CustomerFlowHourlyAggModel, and the declared queries return CustomerFlowHourlyAggDto totals or
 * lists. Every query except test binds its PassengerParamTimeDto as "param", so the mapped SQL
 * reads its fields as param.x. Methods returning one dto raise TooManyResultsException if the
 * query yields several rows, and return null if it yields none.
 */
package com.teldatro.passenger.ck.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.ck.dto.CustomerFlowHourlyAggDto;
import com.teldatro.passenger.ck.model.CustomerFlowHourlyAggModel;
import com.teldatro.passenger.pojo.dto.PassengerParamTimeDto;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 客流小时聚合表 Mapper 接口
 * </p>
 */
@Mapper
public interface CustomerFlowHourlyAggMapper extends BaseMapper<CustomerFlowHourlyAggModel> {

    /**
     * Takes no arguments and returns a single dto.
     */
    CustomerFlowHourlyAggDto test();
    /**
     * 根据条件获取重复客流量总和
     */
    CustomerFlowHourlyAggDto getSumDuplicatedFlow(@Param("param") PassengerParamTimeDto param);

    /**
     * 根据条件获取所有部门重复客流量(根据时间分组)
     */
    List<CustomerFlowHourlyAggDto> listDuplicatedFlowGroupByTimeType(@Param("param") PassengerParamTimeDto param);
    /**
     * 根据条件获取所有部门重复客流量(根据部门和时间分组)
     */
    List<CustomerFlowHourlyAggDto> listDuplicatedFlowGroupByDepIdAndTimeType(@Param("param") PassengerParamTimeDto param);
    /**
     * 根据条件获取所有部门重复客流量(根据部门)
     */
    List<CustomerFlowHourlyAggDto> listDuplicatedFlowGroupByDepId(@Param("param") PassengerParamTimeDto param);

    /**
     * 根据条件获取同款商品同人同时间重复客流量(根据商品 移除时间设备精确到人)_入参为小时
     */
    List<CustomerFlowHourlyAggDto> listDuplicatedFlowBaseByTimeTypeGroupByTagIdAndMacAndProductId(@Param("param") PassengerParamTimeDto param);
    /**
     * 根据条件获取同款商品同人同时间重复客流量(根据商品6h重复计算)_入参为分钟
     */
    List<CustomerFlowHourlyAggDto> listDuplicatedFlowGroupByMacAndTagIdAndProductId(@Param("param") PassengerParamTimeDto param);

    /**
     * 根据条件获取客流sum
     */
    CustomerFlowHourlyAggDto getSumCustomerFlow(@Param("param") PassengerParamTimeDto param);

    /**
     * 根据条件获取所有部门客流量(根据门店)
     */
    List<CustomerFlowHourlyAggDto> listCustomerFlowGroupByDepId(@Param("param") PassengerParamTimeDto param);
    /**
     * 根据条件获取所有部门客流量(根据门店和小时分组)
     */
    List<CustomerFlowHourlyAggDto> listCustomerFlowGroupByDepIdAndTimeType(@Param("param") PassengerParamTimeDto param);

    /**
     *  根据条件查询客流各个驻留时长分布的人数
     */
    CustomerFlowHourlyAggDto getCustomerGroupDistribution(@Param("param") PassengerParamTimeDto param);

    /**
     * Returns as a list, split by depId, the stay-duration distribution that
     * getCustomerGroupDistribution returns as one dto; the next method splits it by depId and time
     * type.
     */
    List<CustomerFlowHourlyAggDto> getCustomerGroupDistributionGroupByDepId(@Param("param") PassengerParamTimeDto param);
    List<CustomerFlowHourlyAggDto> getCustomerGroupDistributionGroupByDepIdAndTimeType(@Param("param") PassengerParamTimeDto param);

    /**
     * 获取多天的每小时日均人数
     */
    List<CustomerFlowHourlyAggDto> getMultiDayHourlyAvg(@Param("param") PassengerParamTimeDto param);

}
