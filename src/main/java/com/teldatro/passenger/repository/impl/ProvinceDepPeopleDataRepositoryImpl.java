/*
 * Finds the province department people data rows whose time window contains a given formatted time
 * string. It queries the mapper directly with a MyBatis-Plus lambda wrapper and converts each row
 * into a ProvinceDepPeopleData domain object. There is no service layer in between, and the rows
 * are not filtered or sorted beyond the window condition. A blank time skips the query and gives
 * an empty list.
 */
package com.teldatro.passenger.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.teldatro.passenger.mapper.ProvinceDepPeopleDataMapper;
import com.teldatro.passenger.model.ProvinceDepPeopleDataModel;
import com.teldatro.passenger.occupancy.entity.ProvinceDepPeopleData;
import com.teldatro.passenger.occupancy.entity.ProvinceDepPeopleDataRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("provinceDepPeopleDataRepository")
public class ProvinceDepPeopleDataRepositoryImpl implements ProvinceDepPeopleDataRepository {

    @Resource
    private ProvinceDepPeopleDataMapper provinceDepPeopleDataMapper;

    @Override
    public List<ProvinceDepPeopleData> listByNowFormatTime(String nowFormatTime) {

        // Starts as an empty mutable list, so the blank-input path returns an empty list rather
        // than null.
        List<ProvinceDepPeopleData> result = new ArrayList<>();
        // Null, empty and whitespace-only strings all count as blank, so none of them reaches the
        // database.
        if (StringUtils.isBlank(nowFormatTime)) {
            return result;
        }

        // The database compares the stored start and end values against the string exactly as
        // passed, so the caller's format must match how those columns compare. Both bounds are
        // inclusive: a row with start S and end E is returned when S <= now <= E, including when
        // now equals S or E.
        List<ProvinceDepPeopleDataModel> provinceDepPeopleDataModels =
                provinceDepPeopleDataMapper.selectList(new LambdaQueryWrapper<ProvinceDepPeopleDataModel>()
                .le(ProvinceDepPeopleDataModel::getStartTime, nowFormatTime)
                .ge(ProvinceDepPeopleDataModel::getEndTime, nowFormatTime));
        // Replaces the initial list with a new one from the stream; a query with no matching rows
        // still gives an empty list.
        result = provinceDepPeopleDataModels.stream()
                .map(this::model2Domain).collect(Collectors.toList());

        return result;
    }

    /**
     * Plain copy; no field is derived, defaulted or checked for null.
     */
    private ProvinceDepPeopleData model2Domain(ProvinceDepPeopleDataModel provinceDepPeopleDataModel) {
        ProvinceDepPeopleData provinceDepPeopleData = new ProvinceDepPeopleData();
        provinceDepPeopleData.setId(provinceDepPeopleDataModel.getId());
        provinceDepPeopleData.setDepId(provinceDepPeopleDataModel.getDepId());
        provinceDepPeopleData.setDepName(provinceDepPeopleDataModel.getDepName());
        provinceDepPeopleData.setProvinceCode(provinceDepPeopleDataModel.getProvinceCode());
        provinceDepPeopleData.setProvinceName(provinceDepPeopleDataModel.getProvinceName());
        provinceDepPeopleData.setStartTime(provinceDepPeopleDataModel.getStartTime());
        provinceDepPeopleData.setEndTime(provinceDepPeopleDataModel.getEndTime());
        provinceDepPeopleData.setPeopleNum(provinceDepPeopleDataModel.getPeopleNum());
        provinceDepPeopleData.setOccupancyRate(provinceDepPeopleDataModel.getOccupancyRate());
        provinceDepPeopleData.setTableOverRate(provinceDepPeopleDataModel.getTableOverRate());
        provinceDepPeopleData.setRegionalPlanNum(provinceDepPeopleDataModel.getRegionalPlanNum());
        return provinceDepPeopleData;
    }
}
