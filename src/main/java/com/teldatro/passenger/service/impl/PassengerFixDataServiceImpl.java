/*
 * Stores and reads correction data rows that belong to fix operations. Rows are linked to their
 * operation through operateId: insert writes one row, listByOperateId and removeByOperateId read
 * or delete the rows of one operation. Lookups by device mac, time and type, and the batch update
 * by ids, run custom SQL in the mapper after argument checks that return an empty list or do
 * nothing on missing input.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.PassengerFixDataMapper;
import com.teldatro.passenger.model.PassengerFixDataModel;
import com.teldatro.passenger.service.PassengerFixDataService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service("passengerFixDataService")
public class PassengerFixDataServiceImpl extends ServiceImpl<PassengerFixDataMapper, PassengerFixDataModel> implements PassengerFixDataService {

    /**
     * Gives access to the custom SQL methods; simple lookups and deletes go through lambda
     * wrappers instead.
     */
    @Resource
    private PassengerFixDataMapper passengerFixDataMapper;



    @Override
    public List<PassengerFixDataModel> listModifyData(Integer depId, String mac, Integer productId, String stime, String etime) {
        // productId is not checked and may be passed as null; the other four are required.
        if(depId==null || mac==null || stime==null || etime==null){
            return new ArrayList<>();
        }
        return passengerFixDataMapper.listModifyData(depId, mac, productId, stime, etime);
    }

    @Override
    public List<PassengerFixDataModel> listByOperateId(Integer operateId) {
        // A null operation id returns an empty list instead of querying for rows with a null
        // operateId.
        if(operateId==null){
            return new ArrayList<>();
        }
        return lambdaQuery()
                .eq(PassengerFixDataModel::getOperateId,operateId)
                .list();
    }

    /**
     * Arguments are stored without checks, so null values become null columns; save() inserts a
     * new row each call.
     */
    @Override
    public void insert(Integer operateId, Date time, Integer flow, Integer initialFlow, Integer type,Boolean isRevert) {
        PassengerFixDataModel record=new PassengerFixDataModel();
        record.setOperateId(operateId);
        record.setTime(time);
        record.setFlow(flow);
        record.setInitialFlow(initialFlow);
        record.setType(type);
        record.setIsRevert(isRevert);
        save(record);
    }

    @Override
    public void updateByIds(List<Integer> ids) {
        // An empty or null list returns before the mapper is called, so the SQL never gets an
        // empty id list.
        if(CollectionUtils.isEmpty(ids)){
            return;
        }
        passengerFixDataMapper.updateByIds(ids);
    }

    @Override
    public List<Integer> listIdByMacAndDateAndType(String mac, Date time, Integer type) {
        // All three filters are required; any null returns an empty id list.
        if(mac==null || time==null || type == null){
            return new ArrayList<>();
        }
        return passengerFixDataMapper.listIdByMacAndDateAndType(mac,time,type);
    }

    @Override
    public boolean removeByOperateId(Integer operateId) {
        LambdaQueryWrapper<PassengerFixDataModel> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(PassengerFixDataModel::getOperateId,operateId);
        // delete() returns the number of removed rows, so the result is true even when the
        // operation had no rows.
        return passengerFixDataMapper.delete(queryWrapper)>=0;
    }
}
