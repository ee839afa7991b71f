/*
 * Persists passenger fix data by turning each domain object into a PassengerFixDataModel and
 * passing it to PassengerFixDataService. After a successful save, the id held by the model is
 * copied back onto the domain object. Every record goes out with its revert flag set to false.
 */
package com.teldatro.passenger.repository.impl;

import com.teldatro.passenger.fix.entity.PassengerFixData;
import com.teldatro.passenger.fix.entity.PassengerFixDataRepository;
import com.teldatro.passenger.model.PassengerFixDataModel;
import com.teldatro.passenger.service.PassengerFixDataService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("passengerFixDataRepository")
public class PassengerFixDataRepositoryImpl implements PassengerFixDataRepository {

    @Resource
    private PassengerFixDataService passengerFixDataService;

    @Override
    public boolean save(PassengerFixData data) {
        PassengerFixDataModel po = this.domain2Po(data);
        boolean save = passengerFixDataService.save(po);
        // The id is copied back only when the service reports success; on failure the domain
        // object keeps whatever id it had before.
        if (save) {
            data.setId(po.getId());
        }
        return save;
    }

    /**
     * One-to-one copy of the domain fields, except the revert flag, which is forced to false
     * rather than read from the input.
     */
    private PassengerFixDataModel domain2Po(PassengerFixData data) {
        PassengerFixDataModel po = new PassengerFixDataModel();
        po.setId(data.getId());
        po.setOperateId(data.getOperateId());
        po.setTime(data.getTime());
        po.setFlow(data.getFlow());
        po.setInitialFlow(data.getInitialFlow());
        po.setType(data.getType());
        po.setIsRevert(false);
        return po;
    }
}
