/*
 * Reads area statistics rows for combined heat maps, filtered by combination id, leaving out rows
 * marked deleted.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.OccupancyCombinationAreaMapper;
import com.teldatro.passenger.model.OccupancyCombinationAreaModel;
import com.teldatro.passenger.service.OccupancyCombinationAreaService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 *   综合热力图区域统计数据表 服务实现类
 * </p>
 *
 */
@Service
public class OccupancyCombinationAreaServiceImpl extends ServiceImpl<OccupancyCombinationAreaMapper, OccupancyCombinationAreaModel> implements OccupancyCombinationAreaService {

    @Override
    public List<OccupancyCombinationAreaModel> listByCombinationIds(List<Integer> combinationIds){
        // The isDelete = false condition leaves out soft-deleted rows; combinationIds goes
        // straight into the IN clause.
        return lambdaQuery()
                .in(OccupancyCombinationAreaModel::getCombinationId, combinationIds)
                .eq(OccupancyCombinationAreaModel::getIsDelete,false)
                .list();
    }

}
