package com.teldatro.passenger.core.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 客流事件, one row returned by FlowHourlyCkMapper.findPassengerFlowEventsWithPage. That
 * statement has no caller yet, so no column is read from it.
 */
@Data
public class PassengerFlowEventVo implements Serializable {

    private static final long serialVersionUID = -2215930547118036872L;
}
