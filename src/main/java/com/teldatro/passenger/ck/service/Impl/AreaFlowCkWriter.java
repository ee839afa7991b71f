/*
 * Skips null or empty input, otherwise passes the whole list and the version to
 * AreaFlowCkMapper.insertBatch in one call.
 */
package com.teldatro.passenger.ck.service.Impl;

import com.teldatro.passenger.ck.dto.AreaFlowHourlyRow;
import com.teldatro.passenger.ck.mapper.AreaFlowCkMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class AreaFlowCkWriter {
    private static final Logger log = LoggerFactory.getLogger(AreaFlowCkWriter.class);

    private final AreaFlowCkMapper ckMapper;

    public AreaFlowCkWriter(AreaFlowCkMapper ckMapper) {
        this.ckMapper = ckMapper;
    }

    public void writeAreaFlowHourly(List<AreaFlowHourlyRow> rows, long version) {
        if (rows == null || rows.isEmpty()) {
            return;
        }
        // The version goes to the mapper as an argument rather than being set on each row.
        ckMapper.insertBatch(rows, version);
    }
}
