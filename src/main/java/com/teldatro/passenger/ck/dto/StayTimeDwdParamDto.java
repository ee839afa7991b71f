/*
 * Carries the same time and scope conditions as PassengerParamTimeDto and adds no fields of its
 * own.
 */
package com.teldatro.passenger.ck.dto;

import com.teldatro.passenger.pojo.dto.PassengerParamTimeDto;

/**
 * 停留时长按日去重表的查询参数，与小时表查询用同样的条件。
 */
public class StayTimeDwdParamDto extends PassengerParamTimeDto {
    private static final long serialVersionUID = 1L;

    public StayTimeDwdParamDto() {
    }

    public StayTimeDwdParamDto(Builder builder) {
        super(builder);
    }
}
