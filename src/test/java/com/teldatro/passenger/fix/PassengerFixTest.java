/*
 * Integration tests in a Spring Boot context for manual flow correction and the records around it.
 * Hourly flow rows are seeded through the sharding data source, while products and operate and
 * data records go through the services. Each aggregate is filled by the aggregate helper, `fix()`
 * is run on it, and the results are read back with plain SQL and the services. `cleanUp` runs
 * before and after every test and deletes only rows keyed by the constants below, so the tests
 * leave nothing behind for one another.
 */
package com.teldatro.passenger.fix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.core.entity.ShopFlowTag;
import com.teldatro.passenger.exception.BizException;
import com.teldatro.passenger.exception.ResultCodeEnum;
import com.teldatro.passenger.fix.aggregate.PassengerFixAggregate;
import com.teldatro.passenger.fix.entity.PassengerFlowCorrection;
import com.teldatro.passenger.model.CorrectContentModel;
import com.teldatro.passenger.model.DeviceCorrectModel;
import com.teldatro.passenger.model.FlowTrackIdModel;
import com.teldatro.passenger.model.PassengerFixDataModel;
import com.teldatro.passenger.model.PassengerFixOperateModel;
import com.teldatro.passenger.model.ProductModel;
import com.teldatro.passenger.service.CorrectContentService;
import com.teldatro.passenger.service.DeviceCorrectService;
import com.teldatro.passenger.service.FlowTrackIdService;
import com.teldatro.passenger.service.PassengerFixDataService;
import com.teldatro.passenger.service.PassengerFixOperateService;
import com.teldatro.passenger.service.ProductService;
import com.teldatro.passenger.support.Department;
import com.teldatro.passenger.support.DeviceStatus;
import com.teldatro.passenger.support.User;
import com.teldatro.passenger.util.TimeUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Manual correction of a device's hourly flow, the operate and data records it leaves, the
 * push time points it records, and the correction switch, content and track-id services.
 */
@SpringBootTest
class PassengerFixTest {

    /**
     * The ids sit in one block, so cleanUp can delete exactly this test's rows by department,
     * enterprise or mac.
     */
    private static final int DEP = 170001;
    private static final int ENTERPRISE = 170002;
    private static final int USER = 170003;
    private static final int DEVICE = 170004;
    private static final int TAG_A = 170011;
    private static final int TAG_B = 170012;
    /**
     * The mac starts with "fix", so the LIKE 'fix%' deletes in cleanUp also remove device-correct,
     * content and track-id rows written under it.
     */
    private static final String MAC = "fixFIX0001";
    /**
     * TEN and ELEVEN are the two hour rows the tests write, and cleanUp and hourlyCounts bound
     * their ranges by them. DAY is the start of that day, which the operate date is expected to
     * equal.
     */
    private static final Date TEN = TimeUtils.timeStrToDate("2025-09-10 10:00:00");
    private static final Date ELEVEN = TimeUtils.timeStrToDate("2025-09-10 11:00:00");
    private static final Date DAY = TimeUtils.timeStrToDate("2025-09-10 00:00:00");

    /**
     * The aggregate is fetched through getObject in each aggregate() call, so every case in the
     * input loop below is configured from scratch.
     */
    @Autowired
    private ObjectProvider<PassengerFixAggregate> passengerFixAggregates;
    @Autowired
    private ProductService productService;
    @Autowired
    private PassengerFixOperateService passengerFixOperateService;
    @Autowired
    private PassengerFixDataService passengerFixDataService;
    @Autowired
    private DeviceCorrectService deviceCorrectService;
    @Autowired
    private CorrectContentService correctContentService;
    @Autowired
    private FlowTrackIdService flowTrackIdService;

    /**
     * jdbc works on the main data source, where the operate, data, push-time, product and
     * correction tables live.
     */
    private JdbcTemplate jdbc;
    /**
     * monthTables works on the sharding data source, which alone is used for is_customer_flow.
     */
    private JdbcTemplate monthTables;

    /**
     * The qualifiers pick the two DataSource beans by name, and a JdbcTemplate is built over each.
     */
    @Autowired
    void setDataSources(@Qualifier("dataSource") DataSource dataSource, @Qualifier("shardingDataSource") DataSource sharding) {
        this.jdbc = new JdbcTemplate(dataSource);
        this.monthTables = new JdbcTemplate(sharding);
    }

    @BeforeEach
    @AfterEach
    void cleanUp() {
        // Data rows are deleted before their operate rows, because the subquery finds them through
        // the operate ids and would match nothing once those rows are gone.
        jdbc.update("DELETE FROM passenger_fix_data WHERE operate_id IN (SELECT id FROM passenger_fix_operate WHERE dep_id = ?)", DEP);
        jdbc.update("DELETE FROM passenger_fix_operate WHERE dep_id = ?", DEP);
        monthTables.update("DELETE FROM is_customer_flow WHERE mac = ? AND record_time BETWEEN ? AND ?", MAC, TEN, ELEVEN);
        jdbc.update("DELETE FROM passenger_fila_push_time_point WHERE dep_id = ?", DEP);
        jdbc.update("DELETE FROM passenger_customer_group_push WHERE dep_id = ?", DEP);
        jdbc.update("DELETE FROM passenger_product WHERE enterprise_id = ?", ENTERPRISE);
        jdbc.update("DELETE FROM passenger_device_correct WHERE mac LIKE 'fix%'");
        jdbc.update("DELETE FROM passenger_correct_content WHERE mac LIKE 'fix%'");
        jdbc.update("DELETE FROM passenger_flow_track_id WHERE mac LIKE 'fix%'");
    }

    /**
     * Worked numbers: 10:00 in goes 40 to 55, so 15 is added. 11:00 out goes 20 to 12, so 8 is
     * removed. The TAG_B entry adds 7 from nothing. The add count is therefore 15 + 7 = 22, the
     * reduce count 8, and the fix count 22 + 8 = 30.
     */
    @Test
    void correctionOfTwoHours() {
        // TAG_A gets rows at both hours; TAG_B gets none, so its correction has to create one.
        hourly(TEN, TAG_A, 40, 30);
        hourly(ELEVEN, TAG_A, 25, 20);
        int productId = product();

        // 10:00 in 40 -> 55, 11:00 out 20 -> 12, and 11:00 in under a tag without a row yet.
        PassengerFixAggregate aggregate = aggregate(productId, List.of(
                correction(TEN, TAG_A, 0).setInCountModified(55),
                correction(ELEVEN, TAG_A, 1).setOutCountModified(12),
                correction(ELEVEN, TAG_B, 0).setInCountDiff(7)));
        // fix() both rewrites the hour rows and records the operate, data and push rows checked
        // below.
        aggregate.fix();

        // Only the corrected count changes in each row: 10:00 keeps out 30 and 11:00 keeps in 25.
        assertEquals(List.of("55/30", "25/12"), hourlyCounts(TAG_A));
        // The new TAG_B row gets the diff as its in count and 0 as its out count.
        assertEquals(List.of("7/0"), hourlyCounts(TAG_B));

        // The operate id is read from the aggregate after fix(), then the row is loaded again from
        // the database.
        PassengerFixOperateModel operate = passengerFixOperateService.getById(aggregate.getOperate().getId());
        assertEquals(MAC, operate.getMac());
        assertEquals("Fix product", operate.getProductName());
        assertEquals(USER, operate.getUserId());
        // The operate date is the start of the corrected day, not the correction's own time.
        assertEquals(DAY, operate.getOperateDate());
        assertEquals(List.of(22, 8, 30), List.of(operate.getAddCount(), operate.getReduceCount(), operate.getFixCount()));

        List<String> data = passengerFixDataService.listByOperateId(operate.getId()).stream()
                .map(d -> TimeUtils.formatLongDate(d.getTime()) + " " + d.getType() + " " + d.getInitialFlow() + "->" + d.getFlow())
                .collect(Collectors.toList());
        // Each data row keeps the correction's time (the hour plus 25 minutes, from correction()),
        // its type and its before and after flow. The TAG_B row starts from 0.
        assertEquals(List.of("2025-09-10 10:25:00 0 40->55", "2025-09-10 11:25:00 1 20->12", "2025-09-10 11:25:00 0 0->7"), data);

        // Each corrected hour once: both for the flow curve, both for the customer groups (entries at both).
        assertEquals(List.of(TEN, ELEVEN), jdbc.queryForList(
                "SELECT record_time FROM passenger_fila_push_time_point WHERE dep_id = ? ORDER BY record_time", Date.class, DEP));
        // Customer-group push rows are matched by enterprise as well as department.
        assertEquals(List.of(TEN, ELEVEN), jdbc.queryForList("SELECT record_time FROM passenger_customer_group_push"
                + " WHERE dep_id = ? AND enterprise_id = ? ORDER BY record_time", Date.class, DEP, ENTERPRISE));
    }

    /**
     * The product is saved and then removed, so its id points at no row. fix() must throw
     * EMPTY_PRODUCT and leave both the operate table and the hour row untouched.
     */
    @Test
    void missingProductIsRefusedBeforeAnyWrite() {
        int productId = product();
        productService.removeById(productId);
        hourly(TEN, TAG_A, 40, 30);

        BizException e = assertThrows(BizException.class,
                () -> aggregate(productId, List.of(correction(TEN, TAG_A, 0).setInCountModified(55))).fix());
        assertEquals(ResultCodeEnum.EMPTY_PRODUCT.getCode(), e.getCode());
        assertEquals(0, passengerFixOperateService.lambdaQuery().eq(PassengerFixOperateModel::getDepId, DEP).count());
        assertEquals(List.of("40/30"), hourlyCounts(TAG_A));
    }

    /**
     * Each consumer clears one input or collaborator, eleven in all, an empty correction list
     * among them. In every case fix() returns without throwing and records no operate.
     */
    @Test
    void missingInputsOrCollaboratorsWriteNothing() {
        hourly(TEN, TAG_A, 40, 30);
        List<Consumer<PassengerFixAggregate>> unset = List.of(a -> a.setCorrections(List.of()), a -> a.setUser(null),
                a -> a.setDepartment(null), a -> a.setDevice(null), a -> a.setOperateType(null),
                a -> a.setCustomerFlowHourlyRepository(null), a -> a.setPassengerFixOperateRepository(null),
                a -> a.setPassengerFixDataRepository(null), a -> a.setApplicationContext(null),
                a -> a.setProductRepository(null), a -> a.setExceptionService(null));
        // A new aggregate() call per case means only one field is missing at a time.
        for (Consumer<PassengerFixAggregate> u : unset) {
            PassengerFixAggregate aggregate = aggregate(null, List.of(correction(TEN, TAG_A, 0).setInCountModified(55)));
            u.accept(aggregate);
            aggregate.fix();
            assertNull(aggregate.getOperate());
        }
        // After all cases the seeded row still reads 40/30.
        assertEquals(List.of("40/30"), hourlyCounts(TAG_A));
        assertEquals(0, passengerFixOperateService.lambdaQuery().eq(PassengerFixOperateModel::getDepId, DEP).count());
    }

    /**
     * Two operates share DEP, MAC and the day: one with product 170021 and one without. Their data
     * rows drive the listing, revert, paging and removal checks.
     */
    @Test
    void fixRecordsListedPagedAndReverted() {
        int withProduct = operate(170021, TEN);
        int withoutProduct = operate(null, TEN);
        // The third argument is the flow that flows() reads back, 55 here.
        passengerFixDataService.insert(withProduct, TEN, 55, 40, 0, false);
        passengerFixDataService.insert(withProduct, ELEVEN, 12, 20, 1, false);
        passengerFixDataService.insert(withoutProduct, ELEVEN, 9, 5, 0, false);
        // This row is on the next day, so the day-bounded listings below never return it.
        passengerFixDataService.insert(withoutProduct, TimeUtils.timeStrToDate("2025-09-11 10:00:00"), 3, 1, 0, false);

        // With product 170021 only withProduct's rows come back. With a null product, rows of both
        // operates on that day do, which gives 55, 12, 9.
        assertEquals(List.of(55, 12), flows(passengerFixDataService.listModifyData(DEP, MAC, 170021, "2025-09-10 00:00:00", "2025-09-10 23:59:59")));
        assertEquals(List.of(55, 12, 9), flows(passengerFixDataService.listModifyData(DEP, MAC, null, "2025-09-10 00:00:00", "2025-09-10 23:59:59")));

        // A correction in force at 11:00 for entries is reverted and drops out of the listing.
        List<Integer> ids = passengerFixDataService.listIdByMacAndDateAndType(MAC, ELEVEN, 0);
        // Only withoutProduct's 11:00 row has type 0; withProduct's 11:00 row is type 1.
        assertEquals(1, ids.size());
        // updateByIds sets the revert flag, after which the row is dropped from both the listing
        // and the id lookup.
        passengerFixDataService.updateByIds(ids);
        assertTrue(passengerFixDataService.getById(ids.get(0)).getIsRevert());
        assertEquals(List.of(55, 12), flows(passengerFixDataService.listModifyData(DEP, MAC, null, "2025-09-10 00:00:00", "2025-09-10 23:59:59")));
        assertTrue(passengerFixDataService.listIdByMacAndDateAndType(MAC, ELEVEN, 0).isEmpty());

        // Filtered by department list and product 170021, the page holds withProduct alone.
        // Filtered by mac alone, both operates count.
        assertEquals(List.of(withProduct), passengerFixOperateService.page(List.of(DEP), null, 170021, 1, 10, 2, DAY)
                .getRecords().stream().map(PassengerFixOperateModel::getId).collect(Collectors.toList()));
        assertEquals(2, passengerFixOperateService.page(null, MAC, null, 1, 10, null, DAY).getTotal());

        // removeByOperateId reports true, and afterwards only withProduct's two data rows are
        // counted.
        assertTrue(passengerFixDataService.removeByOperateId(withoutProduct));
        assertEquals(2, passengerFixDataService.lambdaQuery().in(PassengerFixDataModel::getOperateId, withProduct, withoutProduct).count());

        // Refused inputs: no query, nothing changed.
        assertTrue(passengerFixDataService.listModifyData(DEP, null, null, "2025-09-10 00:00:00", "2025-09-10 23:59:59").isEmpty());
        // A null time, a null operate id, an empty id list, an empty department list with a blank
        // mac, and a null page number each give an empty result. None of them throws.
        assertTrue(passengerFixDataService.listIdByMacAndDateAndType(MAC, null, 0).isEmpty());
        assertTrue(passengerFixDataService.listByOperateId(null).isEmpty());
        passengerFixDataService.updateByIds(List.of());
        assertTrue(passengerFixOperateService.page(List.of(), "", null, 1, 10, null, DAY).getRecords().isEmpty());
        assertTrue(passengerFixOperateService.page(List.of(DEP), null, null, null, 10, null, DAY).getRecords().isEmpty());
    }

    @Test
    void correctionSwitchContentAndTrackIds() {
        // The switch is cached per mac, so each run asks about macs of its own.
        String on = "fixON" + System.nanoTime();
        // The nanoTime suffix keeps both macs under the fix% prefix, so cleanUp still removes
        // them.
        String off = "fixOFF" + System.nanoTime();
        DeviceCorrectModel enabled = new DeviceCorrectModel();
        enabled.setMac(on);
        enabled.setIsEnable(true);
        DeviceCorrectModel disabled = new DeviceCorrectModel();
        disabled.setMac(off);
        disabled.setIsEnable(false);
        deviceCorrectService.saveBatch(List.of(enabled, disabled));
        assertTrue(deviceCorrectService.enableDeviceCorrectByMac(on));
        assertFalse(deviceCorrectService.enableDeviceCorrectByMac(off));
        // A blank mac reads as disabled.
        assertFalse(deviceCorrectService.enableDeviceCorrectByMac(" "));

        CorrectContentModel content = new CorrectContentModel();
        content.setMac(MAC);
        content.setFastUuid("u1");
        correctContentService.save(content);
        // A uuid that matches no row and an empty uuid both report false. Only the matching uuid
        // removes the row, and getById then finds nothing.
        assertFalse(correctContentService.removeByMacAndUuid(MAC, "u2"));
        assertFalse(correctContentService.removeByMacAndUuid(MAC, ""));
        assertTrue(correctContentService.removeByMacAndUuid(MAC, "u1"));
        assertNull(correctContentService.getById(content.getId()));

        // Two tracks belong to flow 170031 and one to flow 170032.
        flowTrackIdService.saveBatch(List.of(track(170031L, "t1"), track(170031L, "t2"), track(170032L, "t3")));
        // The removal marks rows deleted instead of erasing them: t1 and t2 are still listed below
        // with isDelete true. A null flow id reports false.
        assertTrue(flowTrackIdService.removeByPassengerFLowId(170031L));
        assertFalse(flowTrackIdService.removeByPassengerFLowId(null));
        Map<String, Boolean> deleted = flowTrackIdService.lambdaQuery().eq(FlowTrackIdModel::getMac, MAC).list().stream()
                .collect(Collectors.toMap(FlowTrackIdModel::getTrackId, FlowTrackIdModel::getIsDelete));
        // t3 belongs to another flow id, so it stays unmarked.
        assertEquals(Map.of("t1", true, "t2", true, "t3", false), deleted);
    }

    /**
     * Fills every input fix() reads, using the test constants. Operate type 2 matches the one
     * operate() stores.
     */
    private PassengerFixAggregate aggregate(Integer productId, List<PassengerFlowCorrection> corrections) {
        PassengerFixAggregate aggregate = passengerFixAggregates.getObject();
        aggregate.setCorrections(corrections);
        aggregate.setUser(new User().setId(USER).setUserName("fixuser"));
        aggregate.setDepartment(new Department().setId(DEP).setName("fix store").setEnterpriseId(ENTERPRISE));
        aggregate.setDevice(new DeviceStatus().setId(DEVICE).setMac(MAC).setName("fix camera").setDepId(DEP).setEnterpriseId(ENTERPRISE));
        aggregate.setProductId(productId);
        aggregate.setOperateType(2);
        return aggregate;
    }

    /**
     * The record time is 25 minutes past the given hour, while hourly() stores rows at the hour
     * itself. The tag carries DEP as its department.
     */
    private static PassengerFlowCorrection correction(Date hour, int tagId, int fixDataType) {
        return new PassengerFlowCorrection().setMac(MAC).setRecordTime(TimeUtils.addMinute(hour, 25))
                .setTag(new ShopFlowTag().setId(tagId).setDepId(DEP)).setFixDataType(fixDataType);
    }

    /**
     * Seeds one hour row with the given in and out counts into in_count1 and out_count1.
     */
    private void hourly(Date hour, int tagId, int in, int out) {
        monthTables.update("INSERT INTO is_customer_flow (dep_id, mac, record_time, tag_id, in_count1, out_count1, enterprise_id)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?)", DEP, MAC, hour, tagId, in, out, ENTERPRISE);
    }

    /**
     * Returns the tag's rows between TEN and ELEVEN as "in/out" strings in time order, for example
     * "55/30".
     */
    private List<String> hourlyCounts(int tagId) {
        return monthTables.queryForList("SELECT CONCAT(in_count1, '/', out_count1) FROM is_customer_flow WHERE mac = ? AND tag_id = ?"
                + " AND record_time BETWEEN ? AND ? ORDER BY record_time", String.class, MAC, tagId, TEN, ELEVEN);
    }

    private int product() {
        ProductModel product = new ProductModel();
        product.setName("Fix product");
        product.setEnterpriseId(ENTERPRISE);
        productService.save(product);
        // save fills the generated id into the model, and that id is returned.
        return product.getId();
    }

    private int operate(Integer productId, Date day) {
        PassengerFixOperateModel operate = new PassengerFixOperateModel();
        operate.setDepId(DEP);
        operate.setMac(MAC);
        operate.setProductId(productId);
        operate.setOperateType(2);
        // The date is cut to the start of the day, as the operates written by fix() are.
        operate.setOperateDate(TimeUtils.getStartTimeOfDay(day));
        passengerFixOperateService.save(operate);
        return operate.getId();
    }

    private static FlowTrackIdModel track(Long passengerFlowId, String trackId) {
        return new FlowTrackIdModel().setPassengerFlowId(passengerFlowId).setMac(MAC).setTrackId(trackId).setIsDelete(false);
    }

    /**
     * Only the flow of each row is kept, in the service's own order.
     */
    private static List<Integer> flows(List<PassengerFixDataModel> rows) {
        return rows.stream().map(PassengerFixDataModel::getFlow).collect(Collectors.toList());
    }
}
