/*
 * Returns a page of fix operation records, newest id first, filtered by department ids or device
 * mac plus optional product, operation type and operation date. The page is built first, and
 * without a department list or mac, or without both paging values, it comes back empty and no
 * query runs.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.PassengerFixOperateMapper;
import com.teldatro.passenger.model.PassengerFixOperateModel;
import com.teldatro.passenger.service.PassengerFixOperateService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("passengerFixOperateService")
public class PassengerFixOperateServiceImpl extends ServiceImpl<PassengerFixOperateMapper, PassengerFixOperateModel> implements PassengerFixOperateService {

    @Resource
    private PassengerFixOperateMapper passengerFixOperateMapper;


    @Override
    public Page<PassengerFixOperateModel> page(List<Integer> depIds, String mac, Integer productId, Integer pageNum, Integer pageSize , Integer operateType, Date operateDate) {
        // When either paging value is missing a default Page is created so the early returns below
        // still have a non-null page to return.
        Page<PassengerFixOperateModel> page = (pageNum == null || pageSize == null)
                ? new Page<>()
                : new Page<>(pageNum, pageSize);
        // At least one of depIds or mac must be given; otherwise no records are fetched.
        if(CollectionUtils.isEmpty(depIds) && StringUtils.isEmpty(mac)){
            return page;
        }
        if(pageNum==null || pageSize==null){
            return page;
        }

        QueryWrapper<PassengerFixOperateModel> wrapper=new QueryWrapper<>();
        // The boolean first arguments add the department, mac, product and type conditions only
        // when a value is present; operateDate is always compared.
        wrapper.lambda()
                .in(CollectionUtils.isNotEmpty(depIds),PassengerFixOperateModel::getDepId,depIds)
                .eq(StringUtils.isNotBlank(mac),PassengerFixOperateModel::getMac,mac)
                .eq(PassengerFixOperateModel::getOperateDate,operateDate)
                .eq(productId!=null,PassengerFixOperateModel::getProductId,productId)
                .eq(operateType!=null,PassengerFixOperateModel::getOperateType,operateType)
                .orderByDesc(PassengerFixOperateModel::getId);
        // The inherited page method fills the given Page object with the records and total for the
        // wrapper's conditions.
        return this.page(page,wrapper);
    }
}
