/*
 * Exposes hourly customer-flow aggregates through a named Spring bean that also inherits
 * MyBatis-Plus generic CRUD for CustomerFlowHourlyAggModel. Every query passes the caller's
 * PassengerParamTimeDto unchanged to one CustomerFlowHourlyAggMapper call and returns its result,
 * so filtering, grouping and time bucketing all happen in the mapper's statements. Only the two
 * device-level queries change the rows afterwards: they turn a product id of 0 into null before
 * returning.
 */
package com.teldatro.passenger.ck.service.Impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.ck.dto.CustomerFlowHourlyAggDto;
import com.teldatro.passenger.ck.mapper.CustomerFlowHourlyAggMapper;
import com.teldatro.passenger.ck.model.CustomerFlowHourlyAggModel;
import com.teldatro.passenger.ck.service.CustomerFlowHourlyAggService;
import com.teldatro.passenger.pojo.dto.PassengerParamTimeDto;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * The explicit bean name lets other components inject this service by that name as well as by
 * type.
 */
@Service("customerFlowHourlyAggService")
public class CustomerFlowHourlyAggServiceImpl extends ServiceImpl<CustomerFlowHourlyAggMapper, CustomerFlowHourlyAggModel> implements CustomerFlowHourlyAggService {

    /**
     * This mapper serves the custom aggregate queries below; the generic CRUD methods inherited
     * from ServiceImpl use the base class's own baseMapper reference.
     */
    @Resource
    private CustomerFlowHourlyAggMapper customerFlowHourlyAggMapper;

    @Override
    public CustomerFlowHourlyAggDto test() {
        // Takes no parameters and returns whatever single row the mapper's test query yields.
        return customerFlowHourlyAggMapper.test();
    }

    /**
     * 查询指定参数的总数据，按采集时间
     */
    @Override
    public CustomerFlowHourlyAggDto getSumDuplicatedFlow(PassengerParamTimeDto paramTime) {
        return customerFlowHourlyAggMapper.getSumDuplicatedFlow(paramTime);
    }

    /**
     * 查询指定时间范围内，按时间单位汇总的客流数据，按采集时间
     */
    @Override
    public List<CustomerFlowHourlyAggDto> listDuplicatedFlowGroupByTimeType(PassengerParamTimeDto paramTime) {
        return customerFlowHourlyAggMapper.listDuplicatedFlowGroupByTimeType(paramTime);
    }

    /**
     * 查询范围内，按时间单位汇总的门店客流数据，按采集时间
     */
    @Override
    public List<CustomerFlowHourlyAggDto> listDuplicatedFlowGroupByDepIdAndTimeType(PassengerParamTimeDto paramTime) {
        return customerFlowHourlyAggMapper.listDuplicatedFlowGroupByDepIdAndTimeType(paramTime);
    }

    /**
     * 查询范围内，按门店维度汇总的客流数据，按采集时间
     */
    @Override
    public List<CustomerFlowHourlyAggDto> listDuplicatedFlowGroupByDepId(PassengerParamTimeDto paramTime) {
        return customerFlowHourlyAggMapper.listDuplicatedFlowGroupByDepId(paramTime);
    }

    /**
     * 查询指定时间范围内，按设备维度汇总的客流数据，按采集时间
     */
    @Override
    public List<CustomerFlowHourlyAggDto> listDuplicatedFlowByTimeTypeGroupByTagIdAndMacAndProductId(PassengerParamTimeDto paramTime) {
        // Reads from the mapper's Base variant of the device query, while the sibling method below
        // calls listDuplicatedFlowGroupByMacAndTagIdAndProductId; both then apply the same
        // product-id cleanup.
        List<CustomerFlowHourlyAggDto> passengerFlowVos = customerFlowHourlyAggMapper.listDuplicatedFlowBaseByTimeTypeGroupByTagIdAndMacAndProductId(paramTime);

        // Each returned DTO with a product id of 0 gets null in place, so callers see a missing
        // product as null. Objects.equals matches only an Integer 0, and ids that are already null
        // stay null. The same list instance is returned.
        passengerFlowVos.stream().filter(b -> Objects.equals(b.getProductId(), 0)).forEach(b -> b.setProductId(null));
        return passengerFlowVos;
    }

    /**
     * 查询指定时间范围内，按设备维度汇总的客流数据，按采集时间
     */
    @Override
    public List<CustomerFlowHourlyAggDto> listDuplicatedFlowGroupByMacAndTagIdAndProductId(PassengerParamTimeDto paramTime) {
        List<CustomerFlowHourlyAggDto> passengerFlowVos = customerFlowHourlyAggMapper.listDuplicatedFlowGroupByMacAndTagIdAndProductId(paramTime);

        // Same in-place rewrite as the method above: a productId of 0 becomes null, and other
        // values are left alone.
        passengerFlowVos.stream().filter(b -> Objects.equals(b.getProductId(), 0)).forEach(b -> b.setProductId(null));
        return passengerFlowVos;

    }

    /**
     * 查询指定参数的客流总和
     */
    @Override
    public CustomerFlowHourlyAggDto getSumCustomerFlow(PassengerParamTimeDto paramTime) {
        return customerFlowHourlyAggMapper.getSumCustomerFlow(paramTime);
    }

    /**
     * 查询指定参数的客流总和，门店维度
     */
    @Override
    public List<CustomerFlowHourlyAggDto> listCustomerFlowGroupByDepId(PassengerParamTimeDto paramTime) {
        return customerFlowHourlyAggMapper.listCustomerFlowGroupByDepId(paramTime);
    }

    /**
     * 查询指定参数的客流总和，门店维度，时间维度
     */
    @Override
    public List<CustomerFlowHourlyAggDto> listCustomerFlowGroupByDepIdAndTimeType(PassengerParamTimeDto paramTime) {
        return customerFlowHourlyAggMapper.listCustomerFlowGroupByDepIdAndTimeType(paramTime);
    }

    /**
     * Returns the customer-group distribution for the whole filter as one row. The next two
     * methods split the same figures by store, and by store plus time unit.
     */
    @Override
    public CustomerFlowHourlyAggDto getCustomerGroupDistribution(PassengerParamTimeDto paramTime) {
        return customerFlowHourlyAggMapper.getCustomerGroupDistribution(paramTime);
    }

    @Override
    public List<CustomerFlowHourlyAggDto> getCustomerGroupDistributionGroupByDepId(PassengerParamTimeDto paramTime) {
        return customerFlowHourlyAggMapper.getCustomerGroupDistributionGroupByDepId(paramTime);
    }

    @Override
    public List<CustomerFlowHourlyAggDto> getCustomerGroupDistributionGroupByDepIdAndTimeType(PassengerParamTimeDto paramTime) {
        return customerFlowHourlyAggMapper.getCustomerGroupDistributionGroupByDepIdAndTimeType(paramTime);
    }

    /**
     * 获取多日分时统计
     *
     * @param param 查询参数
     * @return 多日分时统计结果
     */
    @Override
    public List<CustomerFlowHourlyAggDto> getMultiDayHourlyAvg(PassengerParamTimeDto param) {
        // The multi-day hourly averages come straight from the mapper; no averaging is done here.
        return customerFlowHourlyAggMapper.getMultiDayHourlyAvg(param);
    }
}
