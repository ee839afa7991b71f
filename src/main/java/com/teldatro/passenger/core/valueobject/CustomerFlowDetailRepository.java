/*
 * Declares the read of CustomerFlowDetail records selected by a QueryParam.
 */
package com.teldatro.passenger.core.valueobject;

import com.teldatro.passenger.common.QueryParam;

import java.util.List;

/**
 * 客流统计实体对象仓储类
 */
public interface CustomerFlowDetailRepository {

    List<CustomerFlowDetail> listSecondLevel(QueryParam param, boolean batRealTime);
}
