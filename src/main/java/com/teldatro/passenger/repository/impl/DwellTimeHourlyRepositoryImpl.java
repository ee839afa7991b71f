/*
 * Stores hourly dwell-time rows for stores through DwellTimeHourlyService. saveBatch merges each
 * incoming hour into the stored row with the same store id and record time, or inserts a new row
 * when none exists. deleteByDepIdAndDate removes a store's rows whose record time starts with the
 * given text. listDwellTimeData hands the query straight to the service.
 */
package com.teldatro.passenger.repository.impl;

import com.teldatro.passenger.common.QueryParam;
import com.teldatro.passenger.common.util.NumberUtils;
import com.teldatro.passenger.dwell.entity.DwellTimeHourly;
import com.teldatro.passenger.dwell.entity.DwellTimeHourlyRepository;
import com.teldatro.passenger.dwell.valueobject.DwellTimeData;
import com.teldatro.passenger.model.DwellTimeHourlyModel;
import com.teldatro.passenger.service.DwellTimeHourlyService;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service(value = "dwellTimeHourlyRepository")
public class DwellTimeHourlyRepositoryImpl implements DwellTimeHourlyRepository {

    private static final Logger log = LoggerFactory.getLogger(DwellTimeHourlyRepositoryImpl.class);

    @Resource
    private DwellTimeHourlyService dwellTimeHourlyService;

    @Override
    public boolean saveBatch(List<DwellTimeHourly> dwellTimeHourlies) {
        // The lambda cannot reassign a local, so the flag lives in a mutable holder; it turns
        // false only when an insert fails.
        AtomicBoolean allSaved = new AtomicBoolean(true);
        dwellTimeHourlies.forEach(dwellTimeHourly -> {
            // Matches exactly on both store id and record time, one lookup per incoming item.
            DwellTimeHourlyModel exist = dwellTimeHourlyService.lambdaQuery()
                    .eq(DwellTimeHourlyModel::getDepId, dwellTimeHourly.getDepId())
                    .eq(DwellTimeHourlyModel::getRecordTime, dwellTimeHourly.getRecordTime())
                    .one();
            if (exist != null) {
                exist.setSumDwellTime(exist.getSumDwellTime() + dwellTimeHourly.getSumDwellTime());
                exist.setInCount(exist.getInCount() + dwellTimeHourly.getInCount());
                exist.setOutCount(exist.getOutCount() + dwellTimeHourly.getOutCount());
                // sumPaxInStore grows by the incoming inCount, not the incoming sumPaxInStore.
                // Example: stored sumDwellTime 600 and sumPaxInStore 10, plus incoming
                // sumDwellTime 300 and inCount 5, give 900 and 15.
                exist.setSumPaxInStore(exist.getSumPaxInStore() + dwellTimeHourly.getInCount());
                // The average is recomputed from the merged sums through NumberUtils.getDivide,
                // with 0 as its last argument, and truncated to an int by intValue.
                exist.setAvgDwellTime(NumberUtils.getDivide(exist.getSumDwellTime(), exist.getSumPaxInStore(), 0)
                        .intValue());
                // Update failures are not caught, so they leave forEach and skip the remaining
                // items; only insert failures are logged and folded into the return value.
                dwellTimeHourlyService.updateById(exist);
            } else {
                try {
                    dwellTimeHourlyService.save(domain2Po(dwellTimeHourly));
                } catch (Exception e) {
                    log.warn("saveBatch error, dwellTimeHourly: {}", dwellTimeHourly, e);
                    allSaved.set(false);
                }
            }
        });
        return allSaved.get();
    }

    @Override
    public boolean deleteByDepIdAndDate(Integer depId, String date) {
        // likeRight matches recordTime values that begin with date, so a day prefix removes every
        // hourly row of that day for the store.
        return dwellTimeHourlyService.lambdaUpdate()
                .eq(DwellTimeHourlyModel::getDepId, depId)
                .likeRight(DwellTimeHourlyModel::getRecordTime, date)
                .remove();
    }

    /**
     * Copies fields one to one into a new persistence model; the merge path above instead edits
     * the stored row and leaves startPaxInStore and the stats window unchanged.
     */
    private DwellTimeHourlyModel domain2Po(DwellTimeHourly hourly) {
        DwellTimeHourlyModel po = new DwellTimeHourlyModel();
        po.setDepId(hourly.getDepId());
        po.setRecordTime(hourly.getRecordTime());
        po.setSumDwellTime(hourly.getSumDwellTime());
        po.setStartPaxInStore(hourly.getStartPaxInStore());
        po.setSumPaxInStore(hourly.getSumPaxInStore());
        po.setAvgDwellTime(hourly.getAvgDwellTime());
        po.setInCount(hourly.getInCount());
        po.setOutCount(hourly.getOutCount());
        po.setStatsStartTime(hourly.getStatsStartTime());
        po.setStatsEndTime(hourly.getStatsEndTime());
        return po;
    }

    @Override
    public List<DwellTimeData> listDwellTimeData(QueryParam queryParam) {
        return dwellTimeHourlyService.listDwellTimeData(queryParam);
    }
}
