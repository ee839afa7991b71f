/*
 * Writes record lists into two tables through MyBatis mapper batch inserts, splitting each list
 * into chunks of at most 5000 rows so that no single insert carries the whole list. Both public
 * methods route into one generic helper, which receives the mapper method as a reference and logs
 * the total once every chunk has gone through.
 */
package com.teldatro.passenger.ck.service.Impl;

import com.teldatro.passenger.ck.mapper.A2FlowCkMapper;
import com.teldatro.passenger.ck.mapper.PassengerFlowA2LocalCkMapper;
import com.teldatro.passenger.ck.model.A2FlowCk;
import com.teldatro.passenger.ck.model.PassengerFlowA2LocalCk;

import java.util.List;
import java.util.logging.Logger;

import org.springframework.stereotype.Component;

@Component
public class A2FlowCkWriter {

    private static final Logger log = Logger.getLogger(A2FlowCkWriter.class.getName());
    /**
     * Example: 12,001 rows are sent as 5000, 5000 and then 2001.
     */
    private static final int INSERT_CHUNK = 5000;

    private final A2FlowCkMapper a2FlowCkMapper;
    private final PassengerFlowA2LocalCkMapper passengerFlowA2LocalCkMapper;

    public A2FlowCkWriter(A2FlowCkMapper a2FlowCkMapper,
                          PassengerFlowA2LocalCkMapper passengerFlowA2LocalCkMapper) {
        this.a2FlowCkMapper = a2FlowCkMapper;
        this.passengerFlowA2LocalCkMapper = passengerFlowA2LocalCkMapper;
    }

    public void writeA2Flow(List<A2FlowCk> batch) {
        batchInsert(batch, this.a2FlowCkMapper::batchInsert, "a2_flow");
    }

    public void writePassengerFlowA2Local(List<PassengerFlowA2LocalCk> batch) {
        batchInsert(batch, this.passengerFlowA2LocalCkMapper::batchInsert, "passenger_flow_a2");
    }

    private <T> void batchInsert(List<T> records, BatchInserter<T> inserter, String tableName) {
        // Null or empty input issues no insert and writes no log line.
        if (records == null || records.isEmpty()) return;

        int total = records.size();
        for (int i = 0; i < total; i += INSERT_CHUNK) {
            List<T> sub = records.subList(i, Math.min(i + INSERT_CHUNK, total));
            // The mapper's returned count is ignored; an exception from any chunk propagates, so
            // later chunks are not attempted and nothing is logged.
            inserter.insert(sub);
        }

        log.info(String.format("ck inserted %s rows into %s", total, tableName));
    }

    /**
     * Matches the mappers' batchInsert shape so their method references can be passed into the
     * helper.
     */
    private interface BatchInserter<T> {
        int insert(List<T> rows);
    }
}
