/*
 * Declares sending a batch of PassengerFlow records to a Kafka topic, returning a Boolean.
 */
package com.teldatro.passenger.service;

import com.teldatro.passenger.pojo.bo.PassengerFlow;

import java.util.List;

/**
 * kafka基础设施层服务
 *
 */
public interface KafkaInfrService {

    Boolean sendPassengerFlow2CKTopic(List<PassengerFlow> passengerFlows);

}
