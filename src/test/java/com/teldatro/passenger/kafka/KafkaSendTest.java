/*
 * Checks two outgoing Kafka paths against a live broker: hourly-state uploads, sent through the
 * feign and by a raw producer call, and passenger-flow records sent through the infrastructure
 * service. Each test tags its messages with a fresh UUID and hands its sends to sendAndRead. That
 * method puts a non-committing consumer at the end of every partition before the sends run, then
 * polls until the expected number of tagged records arrives or 30 seconds pass. Only tagged
 * records are asserted on, so other traffic on the shared topics does not change the counts.
 */
package com.teldatro.passenger.kafka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teldatro.passenger.feign.HourlyAggFeign;
import com.teldatro.passenger.kafka.producer.KafkaProducer;
import com.teldatro.passenger.pojo.bo.PassengerFlow;
import com.teldatro.passenger.pojo.dto.CustomerFlowHourlyStateDto;
import com.teldatro.passenger.pojo.dto.PassengerFlowDto;
import com.teldatro.passenger.service.KafkaInfrService;

import java.sql.Timestamp;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.common.TopicPartition;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.kafka.core.ConsumerFactory;

/**
 * Hourly state to the hourly topic, one partition per mac; flow records as JSON to the
 * ClickHouse ingestion topic.
 */
@SpringBootTest
class KafkaSendTest {

    /**
     * partitionsOf finds records by substring, so neither mac may be contained in the other; both
     * share the "send-MAC-" prefix counted at the end of the hourly test.
     */
    private static final String MAC_A = "send-MAC-A";
    private static final String MAC_B = "send-MAC-B";
    /**
     * Written into every flow record and expected back both as dep_id and as the prefix of the
     * record key.
     */
    private static final int DEP = 240001;

    @Autowired
    private HourlyAggFeign hourlyAggFeign;
    @Autowired
    private KafkaProducer kafkaProducer;
    @Autowired
    private KafkaInfrService kafkaInfrService;
    @Autowired
    private ConsumerFactory<String, String> consumerFactory;
    /**
     * Both topic names come from configuration and must name the topics the producers write to, or
     * sendAndRead waits out its deadline and finds nothing.
     */
    @Value("${kafka.topic.passenger-record.hourly}")
    private String hourlyTopic;
    @Value("${kafka.topic.passenger-record.passenger-flow}")
    private String flowTopic;

    @Test
    void hourlyStateOfOneMacAlwaysGoesToOnePartition() {
        // Every state sent carries this id as its faceId, so it appears in the serialized value
        // and marks this run's records among older ones.
        String run = UUID.randomUUID().toString();
        // 5 is the 4 accepted states (two rounds of two macs) plus the single raw message; reading
        // stops as soon as 5 tagged records have been found.
        List<ConsumerRecord<String, String>> got = sendAndRead(hourlyTopic, run, 5, () -> {
            // current without a usable mac, none in snapshot: refused by the feign; blank mac: by the producer
            assertFalse(hourlyAggFeign.hourlyStateUpload(state(null, "", run + "-blank")));
            assertFalse(hourlyAggFeign.hourlyStateUpload(state(null, "  ", run + "-blank")));
            // Two rounds give each mac two records, so placing them on one partition is something
            // the code has to do rather than a given.
            for (int i = 0; i < 2; i++) {
                assertTrue(hourlyAggFeign.hourlyStateUpload(state(null, MAC_A, run)));
                // Here the mac is only on the snapshot and the current mac is null, yet the upload
                // is accepted and partitioned by that mac.
                assertTrue(hourlyAggFeign.hourlyStateUpload(state(MAC_B, null, run)));
            }
            // Raw JSON with the run id but no mac: it counts towards the 5 but not towards the 4
            // mac records checked below.
            assertTrue(kafkaProducer.send2HourlyTopic("{\"faceId\":\"" + run + "\"}"));
        });
        assertEquals(5, got.size());
        // The refused states' faceId still contains run, so sendAndRead would have collected them
        // had they been sent.
        assertTrue(got.stream().noneMatch(r -> r.value().contains(run + "-blank")));
        Set<Integer> partitionsOfA = partitionsOf(got, MAC_A);
        Set<Integer> partitionsOfB = partitionsOf(got, MAC_B);
        // Each mac's records sit on exactly one partition; the following inequality also needs the
        // two macs on different partitions, so the topic needs at least two.
        assertEquals(1, partitionsOfA.size());
        assertEquals(1, partitionsOfB.size());
        assertNotEquals(partitionsOfA, partitionsOfB);
        // Four records name a mac, two per mac; the fifth is the raw message.
        assertEquals(4, got.stream().filter(r -> r.value().contains("send-MAC-")).count());
    }

    @Test
    void flowRecordsReachTheIngestionTopicAsSnakeCaseJson() {
        String run = UUID.randomUUID().toString();
        // The current time gives ids that differ between runs; the second record uses id + 1, and
        // the on-business flag tells the two apart at the assertions.
        long id = System.currentTimeMillis();
        List<PassengerFlow> flows = List.of(flow(id, run, true), flow(id + 1, run, false));
        List<ConsumerRecord<String, String>> got = sendAndRead(flowTopic, run, 2,
                () -> assertTrue(kafkaInfrService.sendPassengerFlow2CKTopic(flows)));
        assertEquals(2, got.size());
        for (ConsumerRecord<String, String> r : got) {
            JSONObject json = JSON.parseObject(r.value());
            long recordId = json.getLongValue("id");
            // The key is the department and record id joined by a colon, e.g. 240001:<id>.
            assertEquals(DEP + ":" + recordId, r.key());
            assertEquals(DEP, json.getIntValue("dep_id"));
            assertEquals("send-FLOW", json.getString("mac"));
            // The Timestamp set in flow() comes back as the same yyyy-MM-dd HH:mm:ss text under a
            // snake_case name.
            assertEquals("2025-09-10 10:20:30", json.getString("record_time"));
            assertEquals(3, json.getIntValue("in_count1"));
            // The boolean is written as 1 or 0: the record with the base id was built on business
            // time.
            assertEquals(recordId == id ? 1 : 0, json.getIntValue("is_on_business_time"));
            // flow() never sets batch face ids, yet the JSON carries an empty array rather than
            // leaving the field out.
            assertEquals(0, json.getJSONArray("batch_face_ids").size());
            // flow() sets no version, so a positive ver is filled in on the way out.
            assertTrue(json.getLongValue("ver") > 0);
        }
    }

    /**
     * Both snapshot and current carry the same faceId, so the run marker is in the value whichever
     * side the mac comes from.
     */
    private CustomerFlowHourlyStateDto state(String snapshotMac, String currentMac, String faceId) {
        PassengerFlowDto snapshot = new PassengerFlowDto();
        snapshot.setMac(snapshotMac);
        snapshot.setFaceId(faceId);
        PassengerFlowDto current = new PassengerFlowDto();
        current.setMac(currentMac);
        current.setFaceId(faceId);
        return new CustomerFlowHourlyStateDto(snapshot, current, false);
    }

    private PassengerFlow flow(long id, String faceId, boolean onBusinessTime) {
        return new PassengerFlow().setId(id).setDepId(DEP).setMac("send-FLOW").setFaceId(faceId)
                .setRecordTime(Timestamp.valueOf("2025-09-10 10:20:30")).setInCount1(3)
                .setIsOnBusinessTime(onBusinessTime);
    }

    /**
     * Matches by substring of the whole JSON value and returns the distinct partitions the
     * matching records came from.
     */
    private static Set<Integer> partitionsOf(List<ConsumerRecord<String, String>> records, String mac) {
        return records.stream().filter(r -> r.value().contains(mac)).map(ConsumerRecord::partition).collect(Collectors.toSet());
    }

    /** Reads, from the topic's end offsets before send runs, the records whose value holds marker. */
    private List<ConsumerRecord<String, String>> sendAndRead(String topic, String marker, int expected, Runnable send) {
        // With auto-commit off the fixed group "kafka-send-test" stores no offsets; the read
        // position comes only from seekToEnd.
        Properties noCommit = new Properties();
        noCommit.put(ConsumerConfig.ENABLE_AUTO_COMMIT_CONFIG, "false");
        try (Consumer<String, String> consumer = consumerFactory.createConsumer("kafka-send-test", null, null, noCommit)) {
            // Bounds the wait for partition metadata; if none appear within 30 seconds the list
            // stays empty and nothing is assigned.
            long deadline = System.currentTimeMillis() + 30_000;
            List<TopicPartition> partitions = List.of();
            // the first look-up of a new topic creates it; its partitions show up a moment later
            while (partitions.isEmpty() && System.currentTimeMillis() < deadline) {
                partitions = consumer.partitionsFor(topic).stream()
                        .map(p -> new TopicPartition(topic, p.partition())).collect(Collectors.toList());
            }
            consumer.assign(partitions);
            // seekToEnd is lazy; calling position on each partition resolves the end offsets now,
            // before send runs, so the records it produces lie after the position. Without this
            // the seek could resolve at the first poll, after the sends, and skip them.
            consumer.seekToEnd(partitions);
            partitions.forEach(consumer::position);
            send.run();
            List<ConsumerRecord<String, String>> found = new ArrayList<>();
            // A fresh 30-second deadline for reading, separate from the one spent waiting for
            // partitions.
            deadline = System.currentTimeMillis() + 30_000;
            // Returns early once enough tagged records are found; on timeout the shorter list is
            // returned and the callers' size assertions fail.
            while (found.size() < expected && System.currentTimeMillis() < deadline) {
                consumer.poll(Duration.ofMillis(500)).forEach(r -> {
                    // Records with a null value are passed over before the marker check.
                    if (r.value() != null && r.value().contains(marker)) {
                        found.add(r);
                    }
                });
            }
            return found;
        }
    }
}
