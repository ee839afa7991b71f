package com.teldatro.passenger.ck.model;

import com.baomidou.mybatisplus.annotation.TableName;

/**
 * @description: 客流遥测表，与 PassengerFlowHourlyModel 映射同一张表
 **/
@TableName(value = "passenger_flow_telemetry")
public class TelemetryModel extends PassengerFlowHourlyModel {
}
