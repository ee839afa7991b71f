/*
 * Picks one of nine mapper queries by the exact value of the type string and returns that query's
 * rows. All thirteen arguments, type included, go to the chosen query unchanged, so any filtering
 * happens in the mapper.
 */
package com.teldatro.passenger.ck.service.Impl;

import com.teldatro.passenger.ck.mapper.TelemetryCkMapper;
import com.teldatro.passenger.ck.service.TelemetryCkService;
import com.teldatro.passenger.pojo.vo.DressTypeDetailVo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class TelemetryCkServiceImpl implements TelemetryCkService {

    @Resource
    private TelemetryCkMapper telemetryCkMapper;


    /**
     * Callers get whatever list the matched query returns. Every filter argument, null ones
     * included, is forwarded as is, and type is forwarded even though it already picked the query.
     */
    @Override
    public List<DressTypeDetailVo> getTypeCategoriesByType(String type, Integer enterpriseId, List<Integer> depIds, List<Integer> primaryTagIds, String startTime, String endTime, Integer timeType, Integer startHour, Integer endHour,Integer isOnBusinessTime,Integer gender,Integer ageFrom,Integer ageTo) {
        // Starts as an empty list, so a type that matches no case returns an empty list rather
        // than null.
        List<DressTypeDetailVo> result = new ArrayList<>();
        // Matching is exact and case-sensitive, so "Tops" falls to default; a null type makes the
        // String switch throw NullPointerException before any query runs.
        switch (type){
            case "tops": //上装款式分布
                result = telemetryCkMapper.getTypeCategoriesByTops(type,enterpriseId,depIds,primaryTagIds,startTime,endTime,timeType,startHour,endHour,isOnBusinessTime,gender,ageFrom,ageTo);
                break;
            case "lowers": //下装款式分布
                result = telemetryCkMapper.getTypeCategoriesByLowers(type,enterpriseId,depIds,primaryTagIds,startTime,endTime,timeType,startHour,endHour,isOnBusinessTime,gender,ageFrom,ageTo);
                break;
            case "accessories": //配饰款式分布
                result = telemetryCkMapper.getTypeCategoriesByAccessories(type,enterpriseId,depIds,primaryTagIds,startTime,endTime,timeType,startHour,endHour,isOnBusinessTime,gender,ageFrom,ageTo);
                break;
            case "shoes": //鞋款式分布
                result = telemetryCkMapper.getTypeCategoriesByShoes(type,enterpriseId,depIds,primaryTagIds,startTime,endTime,timeType,startHour,endHour,isOnBusinessTime,gender,ageFrom,ageTo);
                break;
            case "style": //整体款式分布
                result = telemetryCkMapper.getTypeCategoriesByStyle(type,enterpriseId,depIds,primaryTagIds,startTime,endTime,timeType,startHour,endHour,isOnBusinessTime,gender,ageFrom,ageTo);
                break;
            case "topsColor": //上装颜色分布
                result = telemetryCkMapper.getTypeCategoriesByTopsColor(type,enterpriseId,depIds,primaryTagIds,startTime,endTime,timeType,startHour,endHour,isOnBusinessTime,gender,ageFrom,ageTo);
                break;
            case "lowersColor": //下装 颜色分布
                result = telemetryCkMapper.getTypeCategoriesByLowersColor(type,enterpriseId,depIds,primaryTagIds,startTime,endTime,timeType,startHour,endHour,isOnBusinessTime,gender,ageFrom,ageTo);
                break;
            case "upperBodyRegion": //上身 打版
                result = telemetryCkMapper.getTypeCategoriesByUpperBodyRegion(type,enterpriseId,depIds,primaryTagIds,startTime,endTime,timeType,startHour,endHour,isOnBusinessTime,gender,ageFrom,ageTo);
                break;
            case "lowerBodyRegion": //下身 打版
                result = telemetryCkMapper.getTypeCategoriesByLowerBodyRegion(type,enterpriseId,depIds,primaryTagIds,startTime,endTime,timeType,startHour,endHour,isOnBusinessTime,gender,ageFrom,ageTo);
                break;

            // Unknown types run no query at all.
            default:
                break;
        }
        // For a matched case this is the mapper's list itself, not a copy.
        return result;
    }
}
