/*
 * Writes A2 flow records through A2FlowCkWriter into two ClickHouse tables and reads them back
 * through their MyBatis-Plus mappers, field by field. cleanUp runs before and after each test and
 * deletes the store-id range used here, so rows left by earlier runs do not change the counts.
 * fill gives every row the same enterprise, store, device and tag, and at builds every time on one
 * fixed day.
 */
package com.teldatro.passenger.ck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.teldatro.passenger.ck.mapper.A2FlowCkMapper;
import com.teldatro.passenger.ck.mapper.PassengerFlowA2LocalCkMapper;
import com.teldatro.passenger.ck.model.A2FlowCk;
import com.teldatro.passenger.ck.model.PassengerFlowA2LocalCk;
import com.teldatro.passenger.ck.service.Impl.A2FlowCkWriter;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Raw A2 flow records go to a2_flow and passenger_flow_a2 and read back as written.
 */
@SpringBootTest
@ClickHouseInstalled
class A2FlowCkWriterTest {

    /**
     * Both ids lie in the 200000..209999 range that cleanUp deletes.
     */
    private static final int ENTERPRISE = 200000;
    private static final int STORE = 200001;

    @Autowired
    private A2FlowCkWriter writer;
    @Autowired
    private A2FlowCkMapper a2FlowCkMapper;
    @Autowired
    private PassengerFlowA2LocalCkMapper passengerFlowA2LocalCkMapper;

    /**
     * JdbcTemplate over the ClickHouse session factory, used only for cleanup.
     */
    private JdbcTemplate ck;

    @Autowired
    void setCk(@Qualifier("ckSqlSessionFactory") SqlSessionFactory factory) {
        this.ck = CkTables.jdbc(factory);
    }

    /**
     * Both annotations, so the tables are cleared before and after each test.
     */
    @BeforeEach
    @AfterEach
    void cleanUp() {
        CkTables.delete(ck, "a2_flow", "dep_id BETWEEN 200000 AND 209999");
        CkTables.delete(ck, "passenger_flow_a2", "dep_id BETWEEN 200000 AND 209999");
    }

    @Test
    void rowsWrittenAreReadBack() {
        // Entry record with face, stay time and leave time at 10:07.
        Date entered = at(10, 5);
        A2FlowCk in = fill(new A2FlowCk(), "writer-door", entered);
        in.setFaceId("writer-face-1");
        in.setStayTime(90_000L);
        in.setLeaveTime(at(10, 7));
        // Exit record: counts swapped, with no face or leave time.
        A2FlowCk out = fill(new A2FlowCk(), "writer-door", at(10, 7));
        out.setInCount1(0);
        out.setOutCount1(1);
        writer.writeA2Flow(List.of(in, out));
        writer.writePassengerFlowA2Local(List.of(fill(new PassengerFlowA2LocalCk(), "writer-shelf", entered)));

        // Ordered by record_time, so the 10:05 entry row comes before the 10:07 exit row.
        List<A2FlowCk> rows = a2FlowCkMapper.selectList(Wrappers.<A2FlowCk>query().eq("dep_id", STORE).orderByAsc("record_time"));
        assertEquals(2, rows.size());
        A2FlowCk first = rows.get(0);
        // Ten fields compared in one List equality; List.of rejects nulls, so a field read back as
        // null throws NullPointerException instead of failing the assertion.
        assertEquals(List.of(ENTERPRISE, STORE, "writer-door", entered, 1, 0, 7, "writer-face-1", 90_000L, at(10, 7)),
                List.of(first.getGroupId(), first.getDepId(), first.getMac(), first.getRecordTime(), first.getInCount1(),
                        first.getOutCount1(), first.getTagId(), first.getFaceId(), first.getStayTime(), first.getLeaveTime()));
        assertEquals(1, rows.get(1).getOutCount1());
        // A leave time never set stays null.
        assertNull(rows.get(1).getLeaveTime());

        List<PassengerFlowA2LocalCk> local = passengerFlowA2LocalCkMapper.selectList(
                Wrappers.<PassengerFlowA2LocalCk>query().eq("dep_id", STORE));
        assertEquals(1, local.size());
        assertEquals("writer-shelf", local.get(0).getMac());
    }

    /**
     * Generic over PassengerFlowA2LocalCk, so it fills both row types and returns the same object;
     * tag 7 here is the value asserted above.
     */
    private static <T extends PassengerFlowA2LocalCk> T fill(T row, String mac, Date recordTime) {
        row.setGroupId(ENTERPRISE);
        row.setDepId(STORE);
        row.setDeviceId(200011);
        row.setMac(mac);
        row.setRecordTime(recordTime);
        row.setInCount1(1);
        row.setOutCount1(0);
        row.setTagId(7);
        row.setIsOnBusinessTime(1);
        row.setGender(1);
        row.setAge(30);
        row.setIsValid(1);
        row.setRecordNum(1);
        return row;
    }

    /**
     * Date for the fixed test day at hour:minute in the JVM's default zone; written and expected
     * values use the same conversion.
     */
    private static Date at(int hour, int minute) {
        return Date.from(LocalDateTime.of(2001, 2, 3, hour, minute).atZone(ZoneId.systemDefault()).toInstant());
    }
}
