package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.ProvinceDepPeopleDataModel;

/**
 * 市级部门日客流表
 * </p>
 */
public interface ProvinceDepPeopleDataMapper extends BaseMapper<ProvinceDepPeopleDataModel> {
}
