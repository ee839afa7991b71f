/*
 * Lists the undeleted combined heat map statistics rows that belong to one virtual space,
 * returning an empty list when no id is given.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.OccupancyRegionalCombinationMapper;
import com.teldatro.passenger.model.OccupancyRegionalCombinationModel;
import com.teldatro.passenger.service.OccupancyRegionalCombinationService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 *   综合热力图统计表 服务实现类
 * </p>
 *
 */
@Service
public class OccupancyRegionalCombinationServiceImpl extends ServiceImpl<OccupancyRegionalCombinationMapper, OccupancyRegionalCombinationModel> implements OccupancyRegionalCombinationService {

    /**
     * 根据虚拟空间id查询综合热力图统计表数据
     * @param virtualSpaceId
     * @return
     */
    @Override
    public List<OccupancyRegionalCombinationModel> listByVirtualSpaceId(Integer virtualSpaceId){
        // A null id returns an empty list instead of running a query whose condition would compare
        // against null.
        if(virtualSpaceId==null){
            return new ArrayList<>();
        }
        // Both conditions must match: rows of other virtual spaces and rows flagged as deleted are
        // both excluded.
        return lambdaQuery()
                .eq(OccupancyRegionalCombinationModel::getVirtualSpaceId,virtualSpaceId)
                .eq(OccupancyRegionalCombinationModel::getIsDelete,false)
                .list();

    }
}
