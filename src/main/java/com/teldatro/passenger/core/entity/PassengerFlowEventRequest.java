package com.teldatro.passenger.core.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 客流事件分页查询条件, the req parameter of FlowHourlyCkMapper's passenger-flow event queries.
 * Those statements have no caller yet, so no condition is read from it.
 */
@Data
public class PassengerFlowEventRequest implements Serializable {

    private static final long serialVersionUID = 5093415872264210438L;
}
