/*
 * Publishes passenger flow records as JSON events to a configurable topic and waits for the whole
 * batch. Each non-null record becomes a PassengerFlowCkEvent, gets a timestamp version if it lacks
 * a positive one, and is keyed by department id and record id. Send failures are logged and
 * reported as false instead of thrown.
 */
package com.teldatro.passenger.service.impl;

import com.alibaba.fastjson.JSON;
import com.teldatro.passenger.pojo.PassengerFlowCkEvent;
import com.teldatro.passenger.pojo.bo.PassengerFlow;
import com.teldatro.passenger.service.KafkaInfrService;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Service;

/**
 * Kafka 基础设施服务实现
 * 提供消息发送能力
 */
@Service
public class KafkaInfrServiceImpl implements KafkaInfrService {

    private static final Logger log = LoggerFactory.getLogger(KafkaInfrServiceImpl.class);

    private final KafkaTemplate<String, String> kafkaTemplate;

    /**
     * The topic name comes from configuration and falls back to passenger-record-passenger-flow.
     */
    @Value("${kafka.topic.passenger-record.passenger-flow:passenger-record-passenger-flow}")
    private String passengerFlowTopic;

    public KafkaInfrServiceImpl(KafkaTemplate<String, String> kafkaTemplate) {
        this.kafkaTemplate = kafkaTemplate;
    }

    /**
     * 发送客流数据到 CK 订阅 Topic
     * 
     * @param pfList 客流记录列表
     * @return true 发送成功，false 发送失败
     */
    @Override
    public Boolean sendPassengerFlow2CKTopic(List<PassengerFlow> pfList) {
        // A null or empty batch counts as success because nothing needs sending.
        if (pfList == null || pfList.isEmpty()) {
            return true;
        }

        try {
            CompletableFuture<?>[] futures = pfList.stream()
                .filter(Objects::nonNull)
                .map(pf -> {
                    // 1. 转换为 Kafka 事件对象
                    PassengerFlowCkEvent evt = PassengerFlowCkEvent.from(pf);
                    // 2. 确保版本号
                    ensureVer(evt);
                    // 3. 构造消息 key
                    String key = buildPassengerFlowKey(pf.getDepId(), pf.getId());
                    // 4. 发送消息
                    return kafkaTemplate.send(passengerFlowTopic, key, JSON.toJSONString(evt)).completable();
                })
                .toArray(CompletableFuture[]::new);

            // join waits for every send and throws if any failed, which the catch turns into
            // false; sends that already succeeded are not undone.
            CompletableFuture.allOf(futures).join();
            
            return true;

        } catch (Exception e) {
            log.error("sendPassengerFlow2CKTopic batch failed, size={}", pfList.size(), e);
            return false;
        }
    }

    /**
     * e.g. depId 12 and id 345 give key 12:345; a null part appears as the text null.
     */
    private String buildPassengerFlowKey(Integer depId, Long id) {
        // key 由门店ID和客流ID组成，用于分区
        return depId + ":" + id;
    }

    /**
     * e.g. a ver of 0 or -1 is replaced with the current time, a ver of 5 is kept.
     */
    private void ensureVer(PassengerFlowCkEvent evt) {
        // 未设置有效版本号时使用当前时间戳
        if (evt.getVer() == null || evt.getVer() <= 0) {
            evt.setVer(System.currentTimeMillis());
        }
    }

    private String safeJson(Object obj) {
        try {
            return JSON.toJSONString(obj);
        } catch (Exception ignore) {
            return String.valueOf(obj);
        }
    }
}
