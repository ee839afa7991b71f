/*
 * Gives PassengerFixDataModel rows BaseMapper's CRUD, plus a filtered list read, a write keyed by
 * a list of ids, and an id lookup by mac, time and type.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.PassengerFixDataModel;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 当前数据修复
 * </p>
 */
public interface PassengerFixDataMapper extends BaseMapper<PassengerFixDataModel> {
    List<PassengerFixDataModel> listModifyData(@Param("depId") Integer depId, @Param("mac") String mac, @Param("productId") Integer productId, @Param("stime") String stime, @Param("etime") String etime);

    /**
     * Returns void, so the caller receives no count of the rows changed.
     */
    void updateByIds(@Param("ids") List<Integer> ids);

    /**
     * Unlike the String bounds of listModifyData, time here is a java.util.Date.
     */
    List<Integer> listIdByMacAndDateAndType(@Param("mac") String mac, @Param("time") Date time, @Param("type") Integer type);
}
