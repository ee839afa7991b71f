/*
 * Publishes strings to the topic named by kafka.topic.passenger-record.hourly, either with no key
 * or pinned to a partition derived from a device MAC. The MAC path reads a cached partition count.
 * The first send fills it lazily, and a single-thread scheduler started in @PostConstruct
 * refreshes it at once and then every 10 minutes until @PreDestroy stops it. Both send methods
 * return true as soon as KafkaTemplate.send returns, without waiting for the broker. They return
 * false on blank input or an exception.
 */
package com.teldatro.passenger.kafka.producer;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.kafka.common.PartitionInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Component;

@Component
public class KafkaProducer {

    private static final Logger log = LoggerFactory.getLogger(KafkaProducer.class);

    @Resource
    private KafkaTemplate<String, String> kafkaTemplate;

    @Value("${kafka.topic.passenger-record.hourly}")
    private String hourlyTopic;
    /**
     * 缓存小时状态topic的分区数量，避免重复调用Kafka API
     * 使用volatile保证多线程可见性
     */
    private volatile int cachedHourlyPartitionCount = -1;
    /**
     * 定时任务执行器，用于定期刷新分区数量
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     *  发送到 Kafka（不指定 key 和分区）
     * @param uploadStr 要发送的消息内容
     * @return 发送是否成功
     */
    public Boolean send2HourlyTopic(String uploadStr) {
        log.info("send2HourlyTopic uploadStr: {}", uploadStr);
        if (StringUtils.isBlank(uploadStr)) {
            return false;
        }
        try {
            // There is no key or partition, so Kafka's partitioner places the record and no
            // per-device order is kept.
            kafkaTemplate.send(hourlyTopic, uploadStr);
        } catch (Exception e) {
            log.error("send2HourlyTopic", e);
            return false;
        }
        return true;
    }

    /**
     *  按mac顺序发送到 hourlyTopic 小时级 Kafka
     * 根据mac计算分区并显式指定分区（key 为空），确保同一mac的消息发送到同一分区，
     * 从而在该分区内保留发送顺序。
     * @param uploadStr 要发送的消息内容
     * @param mac 设备MAC地址，用于计算分区
     * @return 发送是否成功
     */
    public Boolean send2HourlyTopic(String uploadStr,String mac) {
        log.info("send2HourlyTopic with mac, uploadStr: {}, mac: {}", uploadStr,mac);
        if (StringUtils.isBlank(uploadStr)) {
            return false;
        }
        if (StringUtils.isBlank(mac)) {
            log.warn("mac为空，无法发送到Kafka");
            return false;
        }
        try {
            // The partition is recomputed on every call from the cached count. If a refresh
            // changes the count, the same MAC can map to a different partition from then on.
            int partition = calculateMacPartition(mac);
            log.info("hourly topic发送分区情况, mac:{}, partition:{}", mac,partition);
            // 使用指定分区，相同mac总是发送到同一分区，保证同一设备消息顺序
            kafkaTemplate.send(hourlyTopic,partition, null, uploadStr);
        } catch (Exception e) {
            log.error("send2HourlyTopic with mac failed", e);
            return false;
        }
        return true;
    }

    /**
     *  计算mac对应的分区号
     * 注意：这里使用String的hashCode，与Kafka的murmur2哈希不同，但能保证同一mac总是得到相同分区
     *
     * @param mac 设备MAC地址
     * @return 分区号
     */
    private int calculateMacPartition(String mac) {
        int partitionCount = getHourlyPartitionCount();
        // Masking clears the sign bit, so a negative hashCode still gives a valid index; unlike
        // Math.abs, this also works for Integer.MIN_VALUE. For example, hash -7 becomes
        // 2147483641, and with 4 partitions 2147483641 % 4 = 1.
        int hash = mac.hashCode();
        return (hash & java.lang.Integer.MAX_VALUE) % partitionCount;
    }

    /**
     *  获取hourlyTopic的分区数量（带缓存）
     * 使用缓存避免重复调用Kafka API
     *
     * @return 分区数量
     */
    private int getHourlyPartitionCount() {
        // Double-checked locking: the outer read skips the lock once the count is set, and the
        // inner re-check stops two threads from both calling partitionsFor. A null result is
        // cached as 1.
        if (cachedHourlyPartitionCount == -1) {
            synchronized (this) {
                if (cachedHourlyPartitionCount == -1) {
                    List<PartitionInfo> partitions = kafkaTemplate.partitionsFor(hourlyTopic);
                    cachedHourlyPartitionCount = partitions != null ? partitions.size() : 1;
                }
            }
        }
        return cachedHourlyPartitionCount;
    }

    /**
     *  刷新分区数量缓存
     * 定期刷新可以适应Kafka topic分区数量的动态变化
     */
    public void refreshHourlyPartitionCount() {
        List<PartitionInfo> partitions = kafkaTemplate.partitionsFor(hourlyTopic);
        // A null or empty lookup leaves the cached count unchanged, so the last known value stays
        // in use.
        if (partitions != null && !partitions.isEmpty()) {
            int newCount = partitions.size();
            if (newCount != cachedHourlyPartitionCount) {
                cachedHourlyPartitionCount = newCount;
                log.info("更新hourlyTopic分区数量为:{}", newCount);
            }
        }
    }

    /**
     *  初始化定时任务，每10分钟刷新一次分区数量
     * 这样可以适应Kafka topic分区数量的动态变化
     */
    @PostConstruct
    public void startPartitionRefreshTask() {
        // Exceptions are caught inside the task because an exception escaping a
        // scheduleAtFixedRate task cancels every later run.
        scheduler.scheduleAtFixedRate(() -> {
            try {
                refreshHourlyPartitionCount();
                log.info("刷新hourlyTopic分区数量完成，当前分区数:{}", cachedHourlyPartitionCount);
            } catch (Exception e) {
                log.error("刷新hourlyTopic分区数量失败:{}", e.getMessage(), e);
            }
        }, 0, 10, TimeUnit.MINUTES); // 立即执行一次，然后每10分钟执行一次
    }

    @PreDestroy
    private void stopPartitionRefreshTask() {
        // shutdownNow interrupts a running refresh and drops the runs that are still pending.
        scheduler.shutdownNow();
    }

}
