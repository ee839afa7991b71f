package com.teldatro.passenger.ck.model;

import com.baomidou.mybatisplus.annotation.TableName;

/**
 * @Description： clickhouse 中 a2_flow 表的实体类，行结构与本地到访表 passenger_flow_a2 相同
 */
@TableName("a2_flow")
public class A2FlowCk extends PassengerFlowA2LocalCk {

    private static final long serialVersionUID = 1L;
}
