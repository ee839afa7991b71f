/*
 * Turns an hourly customer-flow state into fastjson JSON and sends it through
 * KafkaProducer.send2HourlyTopic, passing a device MAC so that states of one device go to one
 * partition. hourlyStateUpload is the entry point, and it gets the MAC from extractMac, which
 * prefers current over snapshot. It returns false for a null state, a missing MAC or a false
 * result from the producer, and the last two cases log the JSON.
 */
package com.teldatro.passenger.feign;

import com.alibaba.fastjson.JSON;
import com.teldatro.passenger.kafka.producer.KafkaProducer;
import com.teldatro.passenger.pojo.dto.CustomerFlowHourlyStateDto;
import com.teldatro.passenger.pojo.dto.PassengerFlowDto;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class HourlyAggFeign {
    private static final Logger log = LoggerFactory.getLogger(HourlyAggFeign.class);

    @Resource
    private KafkaProducer kafkaProducer;

    /**
     * 将小时状态数据（CustomerFlowHourlyStateDto）投递到 Kafka
     *
     * @param state 小时状态数据，包含 current 或 snapshot 用于提取 mac
     * @return 投递是否成功
     */
    public Boolean hourlyStateUpload(CustomerFlowHourlyStateDto state) {
        if (state == null) {
            return false;
        }

        // The JSON is built before the MAC check so that both error logs can include the full
        // payload.
        String jsonString = JSON.toJSONString(state);
        String mac = extractMac(state);

        if (mac == null) {
            log.error("hourlyStateUpload mac为空，无法发送到Kafka, state:{}", jsonString);
            return false;
        }

        // True only means KafkaTemplate accepted the record without throwing, since the producer
        // does not wait for the broker.
        Boolean success = kafkaProducer.send2HourlyTopic(jsonString, mac);
        if (success) {
            return true;
        }

        log.error("hourlyStateUpload fail,state:{}", jsonString);
        return false;
    }

    /**
     * 从 current/snapshot 中提取 mac，用于计算 Kafka 分区
     * - 同一 mac 的消息在同一 partition
     */
    private String extractMac(CustomerFlowHourlyStateDto state) {
        // 优先从 current 中获取mac
        PassengerFlowDto current = state.getCurrent();
        // An empty MAC counts as missing, so current.mac "" with snapshot.mac "AA" yields "AA". A
        // whitespace-only MAC such as " " passes this check, but the producer's isBlank check
        // rejects it.
        if (current != null && current.getMac() != null && !current.getMac().isEmpty()) {
            return current.getMac();
        }

        // 再从 snapshot 中获取mac
        PassengerFlowDto snapshot = state.getSnapshot();
        if (snapshot != null && snapshot.getMac() != null && !snapshot.getMac().isEmpty()) {
            return snapshot.getMac();
        }

        return null;
    }

}
