/*
 * Inserts three hourly aggregate rows straight into ClickHouse, covering two stores, two hours and
 * one day. It checks the service's sums, groupings, age distributions and multi-day hourly average
 * against totals worked out from those rows. param builds a one-day query over both stores with a
 * time type, while the two-day query is built without one. cleanUp clears the enterprise's rows
 * before and after the test, waiting for each delete to finish.
 */
package com.teldatro.passenger.ck;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teldatro.passenger.ck.dto.CustomerFlowHourlyAggDto;
import com.teldatro.passenger.ck.service.CustomerFlowHourlyAggService;
import com.teldatro.passenger.pojo.dto.PassengerParamTimeDto;

import java.time.LocalDate;
import java.time.ZoneId;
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
 * Hourly customer-flow rows of two stores over two hours, summed per grouping, with the age maps
 * and the per-hour average over the days of the window.
 */
@SpringBootTest
@ClickHouseInstalled
class CustomerFlowHourlyAggTest {

    private static final int ENTERPRISE = 230000;
    private static final int STORE_A = 230001;
    private static final int STORE_B = 230002;
    private static final LocalDate DAY = LocalDate.of(2001, 2, 3);

    @Autowired
    private CustomerFlowHourlyAggService service;

    private JdbcTemplate ck;

    @Autowired
    void setCk(@Qualifier("ckSqlSessionFactory") SqlSessionFactory factory) {
        this.ck = CkTables.jdbc(factory);
    }

    @BeforeEach
    @AfterEach
    void cleanUp() {
        CkTables.delete(ck, "customer_flow_hourly_agg", "enterprise_id = ?", ENTERPRISE);
    }

    @Test
    void rowsOfTwoStoresAndTwoHoursAreSummedPerGrouping() {
        // The last two arguments are ClickHouse tuple literals of an age array and a count array:
        // here ages 25 and 30 with one person each for males, and none for females.
        insert(STORE_A, "query-a", 1, 0, 10, 4, 2, 2, "([25,30],[1,1])", "([],[])");
        insert(STORE_A, "query-a", 1, 0, 11, 4, 1, 3, "([25],[2])", "([40],[3])");
        insert(STORE_B, "query-b", 2, 7, 11, 6, 5, 4, "([],[])", "([22,40],[2,1])");
        PassengerParamTimeDto day = param(DAY, 1);

        // Worked: in_count is 4 + 4 + 6 = 14 and out_count is 2 + 1 + 5 = 8. On the next line,
        // sum_dedup_count is 2 + 3 + 4 = 9.
        CustomerFlowHourlyAggDto sum = service.getSumDuplicatedFlow(day);
        assertEquals(List.of(14L, 8L), List.of(sum.getInCount(), sum.getOutCount()));
        assertEquals(9L, service.getSumCustomerFlow(day).getSumDedupCount());
        // One entry per store and hour: store A has 4 at 10 and 4 at 11, and store B has 6 at 11.
        assertEquals(List.of(STORE_A + " 2001-02-03 10:00:00 4", STORE_A + " 2001-02-03 11:00:00 4", STORE_B + " 2001-02-03 11:00:00 6"),
                service.listDuplicatedFlowGroupByDepIdAndTimeType(day).stream()
                        .map(r -> r.getDepId() + " " + r.getTime() + " " + r.getInCount()).collect(Collectors.toList()));
        // Grouped by tag, mac and product, store A's two rows merge to 4 + 4 = 8. Its product id 0
        // is expected back as null, while store B's 7 comes back as 7.
        assertEquals(List.of("1 query-a null 8", "2 query-b 7 6"), service.listDuplicatedFlowGroupByMacAndTagIdAndProductId(day).stream()
                .map(r -> r.getTagId() + " " + r.getMac() + " " + r.getProductId() + " " + r.getInCount()).collect(Collectors.toList()));
        // With time type 2, the dedup count is summed per store: store A has 2 + 3 = 5 and store B
        // has 4.
        assertEquals(Map.of(STORE_A, 5L, STORE_B, 4L), service.listCustomerFlowGroupByDepId(param(DAY, 2)).stream()
                .collect(Collectors.toMap(CustomerFlowHourlyAggDto::getDepId, CustomerFlowHourlyAggDto::getSumDedupCount)));

        CustomerFlowHourlyAggDto ages = service.getCustomerGroupDistribution(day);
        // Counts are summed per age across rows. Male age 25 has 1 + 2 = 3, and on the next line
        // female age 40 has 3 + 1 = 4.
        assertEquals(Map.of(25, 3L, 30, 1L), ages.getMaleAgeDistribution());
        assertEquals(Map.of(22, 2L, 40, 4L), ages.getFemaleAgeDistribution());
        // The entry at index 1 must carry an empty male map.
        assertEquals(Map.of(), service.getCustomerGroupDistributionGroupByDepId(day).get(1).getMaleAgeDistribution());

        // The window runs from the start of the day to the end of the next day, which gives two
        // days with no time type set.
        PassengerParamTimeDto twoDays = new PassengerParamTimeDto.Builder()
                .setBasicParams(ENTERPRISE, List.of(STORE_A, STORE_B), start(DAY), end(DAY.plusDays(1))).builder();
        // The hourly totals are divided by the two days of the window although all rows fall on
        // the first. Hour 10 sums 4 and gives 2; hour 11 sums 4 + 6 = 10 and gives 5.
        assertEquals(List.of("10 2", "11 5"), service.getMultiDayHourlyAvg(twoDays).stream()
                .map(r -> r.getTime() + " " + r.getInCount()).collect(Collectors.toList()));
    }

    /**
     * entry_count is stored as in + out. The two age tuples are spliced into the SQL text, while
     * the other values are bound parameters.
     */
    private void insert(int depId, String mac, int tagId, int productId, int hour, long in, long out, long dedup,
                        String maleAges, String femaleAges) {
        ck.update("INSERT INTO customer_flow_hourly_agg (enterprise_id, dep_id, mac, tag_id, product_id, record_time,"
                        + " is_on_business_time, include_entry_rate, in_count, out_count, entry_count, sum_stay_time,"
                        + " sum_dedup_count, male_age_distribution, female_age_distribution)"
                        + " VALUES (?, ?, ?, ?, ?, ?, 1, 1, ?, ?, ?, 0, ?, " + maleAges + ", " + femaleAges + ")",
                ENTERPRISE, depId, mac, tagId, productId, DAY + String.format(" %02d:00:00", hour), in, out, in + out, dedup);
    }

    /**
     * Both stores over one whole day, with the time type the caller picks.
     */
    private static PassengerParamTimeDto param(LocalDate day, int timeType) {
        return new PassengerParamTimeDto.Builder()
                .setBasicParams(ENTERPRISE, List.of(STORE_A, STORE_B), start(day), end(day)).setTimeType(timeType).builder();
    }

    /**
     * Midnight of the day in the JVM's default zone.
     */
    private static Date start(LocalDate day) {
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * 23:59:59 of the day in the JVM's default zone, so the window stops one second before the
     * next midnight.
     */
    private static Date end(LocalDate day) {
        return Date.from(day.atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toInstant());
    }
}
