package com.teldatro.passenger.dwell.entity;

import com.teldatro.passenger.common.QueryParam;
import com.teldatro.passenger.dwell.valueobject.DwellTimeData;

import java.util.List;

/**
 * recordTime in deleteByDepIdAndDate is a String, unlike the entity's Date field.
 */
public interface DwellTimeHourlyRepository {

	/**
	 * 保存
	 * @param list
	 * @return
	 */
	boolean saveBatch(List<DwellTimeHourly> list);

	/**
	 * 删除
	 * @param depId
	 * @param recordTime
	 * @return
	 */
	boolean deleteByDepIdAndDate(Integer depId, String recordTime);

	List<DwellTimeData> listDwellTimeData(QueryParam queryParam);
}
