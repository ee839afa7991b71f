/*
 * Stamps the run version on every compose_behavior_hourly row and inserts the whole list in one
 * mapper call, skipping null or empty input.
 */
package com.teldatro.passenger.ck.service.Impl;

import com.teldatro.passenger.ck.dto.ComposeBehaviorHourlyRow;
import com.teldatro.passenger.ck.mapper.ComposeBehaviorHourlyCkMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * ClickHouse 写入器：compose_behavior_hourly
 */
@Component
public class ComposeCkWriter {

    private static final Logger log = LoggerFactory.getLogger(ComposeCkWriter.class);

    private final ComposeBehaviorHourlyCkMapper composeCkMapper;


    public ComposeCkWriter(ComposeBehaviorHourlyCkMapper composeCkMapper) {
        this.composeCkMapper = composeCkMapper;
    }

    public void writeComposeBehaviorHourly(List<ComposeBehaviorHourlyRow> rows, long version) {
        if (rows == null || rows.isEmpty()) {
            return;
        }
        for (ComposeBehaviorHourlyRow r : rows) {
            r.setVersion(version);
        }
        // There is no chunking here, so all rows go in a single call; the logged count is the int
        // returned by insertBatch, not rows.size().
        int n = composeCkMapper.insertBatch(rows);
        log.info("ck write compose_behavior_hourly done, rows={}", n);
    }
}
