/*
 * Maps passenger fix operation domain objects to PassengerFixOperateModel and delegates inserts
 * and updates by id to PassengerFixOperateService. Both paths use the same field-by-field
 * conversion, including the id. So save works with whatever id the object carries, usually none
 * yet. updateById depends on the object already holding the id that save copied back.
 */
package com.teldatro.passenger.repository.impl;

import com.teldatro.passenger.fix.entity.PassengerFixOperate;
import com.teldatro.passenger.fix.entity.PassengerFixOperateRepository;
import com.teldatro.passenger.model.PassengerFixOperateModel;
import com.teldatro.passenger.service.PassengerFixOperateService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("passengerFixOperateRepository")
public class PassengerFixOperateRepositoryImpl implements PassengerFixOperateRepository {

    @Resource
    private PassengerFixOperateService passengerFixOperateService;

    @Override
    public boolean save(PassengerFixOperate passengerFixOperate) {
        PassengerFixOperateModel po = this.domain2Po(passengerFixOperate);
        boolean save = passengerFixOperateService.save(po);
        // Without this copy-back, a later updateById on the same object would build a model with
        // the old, possibly null, id.
        if (save) {
            passengerFixOperate.setId(po.getId());
        }
        return save;
    }

    @Override
    public boolean updateById(PassengerFixOperate passengerFixOperate) {
        PassengerFixOperateModel po = this.domain2Po(passengerFixOperate);
        // The model is rebuilt from every domain field. Fields left null on the domain object go
        // into the update as null, and whether they overwrite stored values depends on the
        // service.
        return passengerFixOperateService.updateById(po);
    }

    /**
     * Copies each field one to one with no defaults or checks, so the model mirrors the domain
     * object exactly.
     */
    private PassengerFixOperateModel domain2Po(PassengerFixOperate operate) {
        PassengerFixOperateModel po = new PassengerFixOperateModel();
        po.setId(operate.getId());
        po.setDepId(operate.getDepId());
        po.setDepName(operate.getDepName());
        po.setMac(operate.getMac());
        po.setDeviceName(operate.getDeviceName());
        po.setUserId(operate.getUserId());
        po.setUserName(operate.getUserName());
        po.setOperateTime(operate.getOperateTime());
        po.setOperateDate(operate.getOperateDate());
        po.setOperateType(operate.getOperateType());
        po.setAddCount(operate.getAddCount());
        po.setReduceCount(operate.getReduceCount());
        po.setFixCount(operate.getFixCount());
        po.setProductId(operate.getProductId());
        po.setProductName(operate.getProductName());
        return po;
    }
}
