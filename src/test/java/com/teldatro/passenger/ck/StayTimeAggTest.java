/*
 * Exercises the three stay-time ClickHouse services against a live database. Hourly buckets of
 * people per stay range are summed per configured interval. Per-session day rows are split into
 * valid and invalid visits by a minimum stay, and daily rows are saved and read back. Each test
 * builds rows with the hourly and dwd helpers, all on DAY under ENTERPRISE, queries through a
 * service, and compares the results flattened by byId or byDepTimeId. Results after a delete are
 * read only after CkTables.awaitMutations returns for that table.
 */
package com.teldatro.passenger.ck;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teldatro.passenger.ck.dto.StayTimeAggDto;
import com.teldatro.passenger.ck.dto.StayTimeDwdParamDto;
import com.teldatro.passenger.ck.dto.StayTimeIntervalDto;
import com.teldatro.passenger.ck.model.StayTimeDailyAggModel;
import com.teldatro.passenger.ck.model.StayTimeDedupByDateDwdModel;
import com.teldatro.passenger.ck.model.StayTimeHourlyAggModel;
import com.teldatro.passenger.ck.service.StayTimeDailyAggService;
import com.teldatro.passenger.ck.service.StayTimeDedupByDateDwdService;
import com.teldatro.passenger.ck.service.StayTimeHourlyAggService;
import com.teldatro.passenger.pojo.dto.PassengerParamTimeDto;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * People per stay-time interval from the hourly buckets and from the per-visit day rows; valid and
 * invalid visits; deletes; the daily table through its service.
 */
@SpringBootTest
@ClickHouseInstalled
class StayTimeAggTest {

    /**
     * Every id here lies inside the 200000 to 209999 range that cleanUp deletes, so rows left by a
     * failed run are removed before the next test.
     */
    private static final int ENTERPRISE = 200200;
    private static final int STORE_A = 200201;
    private static final int STORE_B = 200202;
    private static final int TAG = 200211;
    /**
     * Every row and every time window falls on this one day; at turns an hour of it into a Date.
     */
    private static final LocalDate DAY = LocalDate.of(2001, 2, 3);

    @Autowired
    private StayTimeHourlyAggService hourlyService;
    @Autowired
    private StayTimeDedupByDateDwdService dwdService;
    @Autowired
    private StayTimeDailyAggService dailyService;

    private JdbcTemplate ck;

    @Autowired
    void setCk(@Qualifier("ckSqlSessionFactory") SqlSessionFactory factory) {
        this.ck = CkTables.jdbc(factory);
    }

    /**
     * Runs both before and after each test over all three tables, so leftovers of an aborted run
     * cannot add to the sums asserted below.
     */
    @BeforeEach
    @AfterEach
    void cleanUp() {
        for (String table : List.of("stay_time_hourly_agg", "stay_time_dedup_by_date_dwd", "stay_time_daily_agg")) {
            CkTables.delete(ck, table, "enterprise_id BETWEEN 200000 AND 209999");
        }
    }

    @Test
    void hourlyBucketsOfTwoHoursAreSummedPerInterval() {
        // Bucket keys line up with the interval bounds: 0_5 feeds interval 1, 5_15 feeds interval
        // 2 and 15_30 feeds interval 3.
        List<StayTimeHourlyAggModel> rows = new ArrayList<>(List.of(
                hourly(STORE_A, 10, Map.of("0_5", 3L, "5_15", 1L)),
                hourly(STORE_A, 11, Map.of("0_5", 2L, "15_30", 4L)),
                hourly(STORE_B, 11, Map.of("5_15", 6L))));
        hourlyService.batchInsert(rows);
        // The store B row at hour 12 goes in as a second batch. It lies outside the 10-to-11
        // window, so it shows up only in the whole-day query.
        hourlyService.batchInsert(new ArrayList<>(List.of(hourly(STORE_B, 12, Map.of("0_5", 9L)))));

        PassengerParamTimeDto window = new PassengerParamTimeDto.Builder()
                .setBasicParams(ENTERPRISE, List.of(STORE_A, STORE_B), List.of(TAG), at(10), at(11))
                .setTimeType(1).builder();
        // Sums over hours 10 and 11 of both stores: interval 1 is 3 + 2 = 5, interval 2 is 1 + 6 =
        // 7 and interval 3 is 4. The hour-12 value 9 is left out, so the bound at(11) takes in
        // rows stamped 11:00 but nothing later.
        assertEquals(Map.of(1, 5, 2, 7, 3, 4), byId(hourlyService.getStayTimeInterval(intervals(), window)));
        // With time type 1 each hour stays its own group, keyed here as store, hour and interval
        // id. An interval with no people in an hour yields no row, so only these five keys exist.
        assertEquals(Map.of("200201 2001-02-03 10:00:00 1", 3, "200201 2001-02-03 10:00:00 2", 1,
                        "200201 2001-02-03 11:00:00 1", 2, "200201 2001-02-03 11:00:00 3", 4,
                        "200202 2001-02-03 11:00:00 2", 6),
                byDepTimeId(hourlyService.getStayTimeIntervalGroupByDepIdAndTimeType(intervals(), window)));

        // Time type 2 over the whole day folds each store's hours into its date. Store A gives 3 +
        // 2 = 5 for interval 1, 1 for interval 2 and 4 for interval 3; store B gives 9 and 6.
        PassengerParamTimeDto days = new PassengerParamTimeDto.Builder()
                .setBasicParams(ENTERPRISE, List.of(STORE_A, STORE_B), List.of(TAG), at(0), at(23))
                .setTimeType(2).builder();
        assertEquals(Map.of("200201 2001-02-03 1", 5, "200201 2001-02-03 2", 1, "200201 2001-02-03 3", 4,
                        "200202 2001-02-03 1", 9, "200202 2001-02-03 2", 6),
                byDepTimeId(hourlyService.getStayTimeIntervalGroupByDepIdAndTimeType(intervals(), days)));

        // Deleting store A over the whole day must leave store B's rows untouched; the query runs
        // only after the table's mutations are awaited.
        hourlyService.batchDeleteStayTime(List.of(ENTERPRISE), List.of(STORE_A), List.of(TAG), at(0), at(23));
        CkTables.awaitMutations(ck, "stay_time_hourly_agg");
        // Grouping by store alone leaves the time null in each row, hence the null inside the
        // keys.
        assertEquals(Map.of("200202 null 1", 9, "200202 null 2", 6),
                byDepTimeId(hourlyService.getStayTimeIntervalGroupByDepId(intervals(), days)));
    }

    @Test
    void visitsAreValidBySumOfStayAndADeleteRemovesASession() {
        // Stays of 2, 7, 20 and 40 minutes. With the 5-minute minimum set below, the three longer
        // stays are valid and the 2-minute one is not.
        dwdService.batchInsert(List.of(
                dwd(STORE_A, "writer-s1", 2), dwd(STORE_A, "writer-s2", 7), dwd(STORE_A, "writer-s3", 20), dwd(STORE_B, "writer-s4", 40)));
        StayTimeDwdParamDto param = new StayTimeDwdParamDto(new PassengerParamTimeDto.Builder()
                .setBasicParams(ENTERPRISE, List.of(STORE_A, STORE_B), List.of(TAG), at(0), at(23)));
        // The minimum is in milliseconds: 5 * 60_000 = 300000.
        param.setMinStayMillis(5 * 60_000L);

        assertEquals(3, dwdService.getSumValidPassengerFlow(param).getInCount());
        assertEquals(1, dwdService.getSumInvalidPassengerFlow(param).getInCount());
        // Store A keeps its 7- and 20-minute visits and store B its 40-minute one.
        assertEquals(Map.of(STORE_A, 2, STORE_B, 1), dwdService.listValidPassengerFlowGroupByDepId(param).stream()
                .collect(Collectors.toMap(StayTimeAggDto::getDepId, StayTimeAggDto::getInCount)));
        List<StayTimeIntervalDto> open = new ArrayList<>(intervals());
        // Leaving intervalTo unset makes an open-ended interval, which takes the 40-minute stay.
        // The 2-minute visit still lands in interval 1, so this count covers invalid visits too,
        // and each interval gets exactly 1.
        open.add(new StayTimeIntervalDto().setId(4).setIntervalFrom(30));
        assertEquals(Map.of(1, 1, 2, 1, 3, 1, 4, 1), byId(dwdService.getStayTimeInterval(open, param)));

        // Removes the 20-minute session by its id. Once the mutations finish, only the 7- and
        // 40-minute visits remain valid.
        dwdService.batchDeleteStayTime(List.of(ENTERPRISE), List.of(STORE_A), List.of(TAG), List.of("writer-s3"), DAY, DAY);
        CkTables.awaitMutations(ck, "stay_time_dedup_by_date_dwd");
        assertEquals(2, dwdService.getSumValidPassengerFlow(param).getInCount());
    }

    @Test
    void dailyRowsAreSavedAndListed() {
        StayTimeDailyAggModel a = new StayTimeDailyAggModel();
        a.setEnterpriseId(ENTERPRISE);
        a.setDepId(STORE_A);
        a.setTagId(TAG);
        a.setRecordDate(at(0));
        a.setStayTime(600);
        a.setInCount(4);
        StayTimeDailyAggModel b = new StayTimeDailyAggModel();
        b.setEnterpriseId(ENTERPRISE);
        b.setDepId(STORE_B);
        b.setTagId(TAG);
        b.setRecordDate(at(0));
        // b never sets a stay time, so the batch mixes a filled row with one whose stay is unset.
        b.setInCount(2);
        dailyService.saveBatch(List.of(a, b));

        // Ordering by store id puts store A (in count 4) before store B (in count 2).
        List<StayTimeDailyAggModel> rows = dailyService.lambdaQuery().eq(StayTimeDailyAggModel::getEnterpriseId, ENTERPRISE)
                .orderByAsc(StayTimeDailyAggModel::getDepId).list();
        assertEquals(List.of(4, 2), rows.stream().map(StayTimeDailyAggModel::getInCount).collect(Collectors.toList()));
        // The record date reads back equal to the midnight Date it was written with.
        assertEquals(at(0), rows.get(0).getRecordDate());
    }

    /**
     * Builds one hour bucket for a store; its entry count is the sum of the bucket values, e.g. 3
     * + 1 = 4 for the first row above.
     */
    private static StayTimeHourlyAggModel hourly(int depId, int hour, Map<String, Long> people) {
        StayTimeHourlyAggModel m = new StayTimeHourlyAggModel();
        m.setEnterpriseId(ENTERPRISE);
        m.setDepId(depId);
        m.setTagId(TAG);
        m.setTagType(1);
        m.setRecordTime(at(hour));
        m.setIsOnBusinessTime(false);
        m.setEntryCount(people.values().stream().mapToLong(Long::longValue).sum());
        m.setPeopleMap(people);
        return m;
    }

    /**
     * Max and sum stay both hold the same minutes in milliseconds, so these tests give the same
     * result whichever of the two decides validity.
     */
    private static StayTimeDedupByDateDwdModel dwd(int depId, String session, int stayMinutes) {
        StayTimeDedupByDateDwdModel m = new StayTimeDedupByDateDwdModel();
        m.setEnterpriseId(ENTERPRISE);
        m.setDepId(depId);
        m.setTagId(TAG);
        m.setTagType(1);
        m.setSessionId(session);
        m.setRecordDate(DAY);
        m.setIsOnBusinessTime(0);
        m.setFirstRecordHour(10);
        m.setMaxStayTime(stayMinutes * 60_000L);
        m.setSumStayTime(stayMinutes * 60_000L);
        return m;
    }

    private static List<StayTimeIntervalDto> intervals() {
        return List.of(new StayTimeIntervalDto().setId(1).setIntervalFrom(0).setIntervalTo(5),
                new StayTimeIntervalDto().setId(2).setIntervalFrom(5).setIntervalTo(15),
                new StayTimeIntervalDto().setId(3).setIntervalFrom(15).setIntervalTo(30));
    }

    /**
     * Collectors.toMap throws on a repeated id, so a duplicate interval row fails the test instead
     * of being merged.
     */
    private static Map<Integer, Integer> byId(List<StayTimeIntervalDto> rows) {
        return rows.stream().collect(Collectors.toMap(StayTimeIntervalDto::getId, StayTimeIntervalDto::getPeopleNum));
    }

    /**
     * The key joins store, time and interval id with spaces. Time prints as null when the query
     * does not group by time, and a repeated key throws.
     */
    private static Map<String, Integer> byDepTimeId(List<StayTimeIntervalDto> rows) {
        return rows.stream().collect(Collectors.toMap(r -> r.getDepId() + " " + r.getTime() + " " + r.getId(),
                StayTimeIntervalDto::getPeopleNum));
    }

    /**
     * Uses the JVM default zone for both the stored times and the window bounds, so the hours line
     * up.
     */
    private static Date at(int hour) {
        return Date.from(DAY.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant());
    }
}
