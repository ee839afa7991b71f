/*
 * Drives the occupancy configuration services against the database: saving a device's zones,
 * creating a virtual space and attaching zone points, reading lists back with turnover taken from
 * an inserted 5-minute row, and the save, list, prune and remove cycle of zone combinations.
 * insertStore clears old rows and inserts a stub department before each test, because a saved zone
 * takes its enterprise from the store's group. cleanUp deletes by store and virtual-space id,
 * child rows through joins before the parent rows those joins need. Combinations use a fixed
 * virtual-space id and never create the space.
 */
package com.teldatro.passenger.occupancy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.occupancy.cmd.RemoveOccupancyCombinationExecutor;
import com.teldatro.passenger.occupancy.cmd.SaveOccupancyCombinationExecutor;
import com.teldatro.passenger.occupancy.dto.OccupancyCombinationAreaDto;
import com.teldatro.passenger.occupancy.dto.OccupancyRegionalCombinationDto;
import com.teldatro.passenger.occupancy.qry.OccupancyRegionalCombinationQryExecutor;
import com.teldatro.passenger.pojo.enums.InterfaceAllowsTypeEnum;
import com.teldatro.passenger.pojo.mo.RegionalPlanInParamMo;
import com.teldatro.passenger.pojo.vo.OccupancyVirtualSpaceInParam;
import com.teldatro.passenger.pojo.vo.OccupancyVirtualSpaceListOutParamVo;
import com.teldatro.passenger.pojo.vo.OccupancyVirtualSpacePointsInParam;
import com.teldatro.passenger.pojo.vo.RegionalPlanListOutParamVo;
import com.teldatro.passenger.pojo.vo.VirtualSpacePointsVo;
import com.teldatro.passenger.service.RealTimeOccupancyService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Zones, virtual spaces and their points; combinations of zones on a virtual space.
 */
@SpringBootTest
class OccupancyConfigTest {

    private static final int ENTERPRISE = 150000;
    private static final int STORE = 150011;
    private static final int DEVICE = 150211;
    private static final int VIRTUAL_SPACE = 150311;

    @Autowired
    private RealTimeOccupancyService realTimeOccupancyService;
    @Autowired
    private DeviceOccupancyRegional5minRepository fiveMinRepository;
    @Autowired
    private SaveOccupancyCombinationExecutor saveCombination;
    @Autowired
    private RemoveOccupancyCombinationExecutor removeCombination;
    @Autowired
    private OccupancyRegionalCombinationQryExecutor combinationQry;

    private JdbcTemplate jdbc;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @BeforeEach
    void insertStore() {
        // Clearing first keeps rows from an aborted run from colliding with the store row or the
        // zone names.
        cleanUp();
        // group_id is the enterprise the service copies onto the saved zones, checked against
        // ENTERPRISE below.
        jdbc.update("INSERT INTO stub_department (id, name, group_id) VALUES (?, 'occupancy Lounge', ?)", STORE, ENTERPRISE);
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM stub_department WHERE id = ?", STORE);
        // Points are found through their virtual space, so they must go before the spaces are
        // deleted on the next line.
        jdbc.update("DELETE p FROM is_device_occupancy_virtual_space_points p JOIN is_device_regional_plan_virtual_space s"
                + " ON s.id = p.virtual_space_id WHERE s.dep_id = ?", STORE);
        jdbc.update("DELETE FROM is_device_regional_plan_virtual_space WHERE dep_id = ?", STORE);
        jdbc.update("DELETE FROM is_device_occupancy_regional_5min WHERE dep_id = ?", STORE);
        jdbc.update("DELETE FROM is_occupancy_regional_plan WHERE dep_id = ?", STORE);
        // Areas are found through their combination, so they go before the combinations.
        jdbc.update("DELETE a FROM is_occupancy_combination_area a JOIN is_occupancy_regional_combination c"
                + " ON c.id = a.combination_id WHERE c.virtual_space_id = ?", VIRTUAL_SPACE);
        jdbc.update("DELETE FROM is_occupancy_regional_combination WHERE virtual_space_id = ?", VIRTUAL_SPACE);
    }

    /**
     * A null id asks for a new zone; every zone gets the same two-point outline.
     */
    private static RegionalPlanInParamMo.RegionalPlan zone(Integer id, String name) {
        RegionalPlanInParamMo.RegionalPlan plan = new RegionalPlanInParamMo.RegionalPlan();
        plan.setRegionalPlanId(id);
        plan.setRegionalPlanName(name);
        plan.setList(Arrays.asList(Arrays.asList(0.1, 0.2), Arrays.asList(0.5, 0.6)));
        return plan;
    }

    @SuppressWarnings("unchecked")
    private List<OccupancyVirtualSpaceListOutParamVo> spaces() {
        // getData is untyped, hence the cast; the list is for the store with no further filters.
        return (List<OccupancyVirtualSpaceListOutParamVo>) realTimeOccupancyService.getOccupancyVirtualSpaceList(STORE, null, null).getData();
    }

    @Test
    void zonesAndVirtualSpaceAreSavedAndListed() {
        RegionalPlanInParamMo mo = new RegionalPlanInParamMo();
        mo.setDeviceId(DEVICE);
        mo.setDepId(STORE);
        mo.setRegionalPlanList(Arrays.asList(zone(null, "occupancy bar"), zone(null, "occupancy sofa")));
        // The returned zones carry the ids assigned on saving.
        List<RegionalPlanInParamMo.RegionalPlan> saved = realTimeOccupancyService.regionalPlan(mo).getData().getRegionalPlanList();
        assertEquals(2, saved.size());
        // Found by name, since the order of the saved list is not asserted.
        Integer bar = saved.stream().filter(p -> p.getRegionalPlanName().equals("occupancy bar")).findFirst().get().getRegionalPlanId();
        assertEquals(ENTERPRISE, jdbc.queryForObject("SELECT enterprise_id FROM is_occupancy_regional_plan WHERE id = ?", Integer.class, bar));
        // Saving again keeps the zone sent with its id, drops the one left out and refuses a new zone
        // under a name the store already has.
        mo.setRegionalPlanList(Arrays.asList(zone(bar, "occupancy bar"), zone(null, "occupancy bar")));
        saved = realTimeOccupancyService.regionalPlan(mo).getData().getRegionalPlanList();
        // Only bar is left, still under its first id: sofa was dropped and the second zone named
        // bar was refused.
        assertEquals(Collections.singletonList(bar), saved.stream().map(RegionalPlanInParamMo.RegionalPlan::getRegionalPlanId).collect(Collectors.toList()));

        OccupancyVirtualSpaceInParam space = new OccupancyVirtualSpaceInParam();
        space.setInterfaceAllowsType(InterfaceAllowsTypeEnum.ADD.getIndex());
        space.setVirtualSpaceName("occupancy floor");
        space.setVirtualSpacePic("floor.png");
        space.setDepId(STORE);
        space.setDeviceId(DEVICE);
        // The first add succeeds; repeating the same add answers with the code asserted next.
        assertFalse(realTimeOccupancyService.occupancyVirtualSpace(space).getIsError());
        assertEquals("10001001", realTimeOccupancyService.occupancyVirtualSpace(space).getCode());
        // Only one space exists for the store after cleanup, so the first is the one just added.
        Integer spaceId = spaces().get(0).getVirtualSpaceId();

        VirtualSpacePointsVo points = new VirtualSpacePointsVo();
        points.setRegionalPlanId(bar);
        points.setVirtualSpacePoints(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3, 4)));
        OccupancyVirtualSpacePointsInParam pointsIn = new OccupancyVirtualSpacePointsInParam();
        pointsIn.setVirtualSpacePoints(Collections.singletonList(points));
        pointsIn.setCaptionPoints(Collections.singletonList(Arrays.asList(5, 5)));
        // An id of -1 names no space and gives a different code; the same points are then saved
        // under the real id.
        pointsIn.setVirtualSpaceId(-1);
        assertEquals("10001002", realTimeOccupancyService.addOccupancyVirtualSpacePoints(pointsIn).getCode());
        pointsIn.setVirtualSpaceId(spaceId);
        assertFalse(realTimeOccupancyService.addOccupancyVirtualSpacePoints(pointsIn).getIsError());

        // Today's 5-minute rows give the zone's turnover and its history.
        LocalDateTime bucket = LocalDate.now().atTime(0, 5);
        // A bucket at 00:05 of today falls inside today whatever time the test runs.
        jdbc.update("INSERT INTO is_device_occupancy_regional_5min (regional_plan_id, time_point, is_occupied, occupants, device_id, dep_id,"
                + " enterprise_id, table_turnover_count) VALUES (?, ?, 1, 3, ?, ?, ?, 2)", bar, bucket, DEVICE, STORE, ENTERPRISE);
        OccupancyVirtualSpaceListOutParamVo listed = spaces().get(0);
        // Points come back as compact JSON text, and the turnover of 2 is the one from the
        // 5-minute row.
        assertEquals(Arrays.asList("occupancy bar", 2, "[[1,2],[3,4]]"), Arrays.asList(listed.getOccupancyVirtualSpacePoints().get(0).getRegionalPlanName(),
                listed.getOccupancyVirtualSpacePoints().get(0).getTableTurnoverCount(),
                listed.getOccupancyVirtualSpacePoints().get(0).getVirtualSpacePoints()));
        // Each caption point is returned as its own JSON text.
        assertEquals(Collections.singletonList("[5,5]"), listed.getCaptionPoints());
        // The regulation of 3 is the occupants value of the inserted 5-minute row, the only 3 in
        // this data.
        assertEquals(3, realTimeOccupancyService.getRegionalPlanListHistory(Collections.singletonList(bar), LocalDate.now().toString())
                .get(0).getRegionalPlanList().get(0).getRegulation());

        @SuppressWarnings("unchecked")
        List<RegionalPlanListOutParamVo> zones = (List<RegionalPlanListOutParamVo>) realTimeOccupancyService.getRegionalPlanList(STORE, DEVICE, null).getData();
        assertEquals(Arrays.asList(DEVICE, "occupancy bar"), Arrays.asList(zones.get(0).getDeviceId(), zones.get(0).getList().get(0).getRegionalPlanName()));
        // One zone in total, since the second save dropped sofa.
        assertEquals(1, realTimeOccupancyService.getRealTimeOccupancyRegionalDataVo(STORE).getAllRegionalNum());

        // No zones asked for gives no 5-minute rows rather than a failure.
        assertTrue(fiveMinRepository.getOccupancyRegional5minListByRegionalPlanIds(Collections.emptyList(), "2026-01-01 00:00:00", "2026-01-01 23:59:59").isEmpty());
    }

    /**
     * Inserts directly, bypassing the service, and takes the store's highest id as the new row's,
     * which holds while no other insert runs for the store.
     */
    private int insertPlan(String name, int regulation) {
        jdbc.update("INSERT INTO is_occupancy_regional_plan (regional_plan_name, points, regulation, is_occupied, device_id, dep_id,"
                + " enterprise_id, is_del) VALUES (?, '[]', ?, 0, ?, ?, ?, 0)", name, regulation, DEVICE, STORE, ENTERPRISE);
        return jdbc.queryForObject("SELECT MAX(id) FROM is_occupancy_regional_plan WHERE dep_id = ?", Integer.class, STORE);
    }

    /**
     * peopleNum may be null; the listing reports live counts in any case.
     */
    private static OccupancyCombinationAreaDto area(int planId, Integer peopleNum) {
        OccupancyCombinationAreaDto area = new OccupancyCombinationAreaDto();
        area.setRegionalPlanId(planId);
        area.setPeopleNum(peopleNum);
        return area;
    }

    @Test
    void combinationIsSavedListedPrunedAndRemoved() {
        // The regulations 2 and 1 are the counts the listing reports below, instead of the 7 and
        // null sent.
        int bar = insertPlan("occupancy bar", 2);
        int sofa = insertPlan("occupancy sofa", 1);
        OccupancyRegionalCombinationDto dto = new OccupancyRegionalCombinationDto();
        dto.setName("occupancy corner");
        dto.setVirtualSpaceId(VIRTUAL_SPACE);
        dto.setLeftCoords(0.1);
        dto.setTopCoords(0.2);
        dto.setWidth(0.3);
        dto.setHeight(0.4);
        dto.setOccupancyCombinationAreas(Arrays.asList(area(bar, 7), area(sofa, null)));
        // The dto has no id, so this inserts a combination with its two areas.
        saveCombination.execute(dto);

        List<OccupancyRegionalCombinationDto> listed = combinationQry.executeQryByVirtualSpaceId(VIRTUAL_SPACE);
        assertEquals(1, listed.size());
        OccupancyRegionalCombinationDto combination = listed.get(0);
        // A zone's people count is the plan's live count, not the number sent when saving.
        assertEquals(Arrays.asList("occupancy bar:2", "occupancy sofa:1"), combination.getOccupancyCombinationAreas().stream()
                .map(a -> a.getRegionalPlanName() + ":" + a.getPeopleNum()).sorted().collect(Collectors.toList()));

        // Saving under the id changes the stored combination.
        combination.setName("occupancy corner 2");
        // The listed dto carries its id, so this save updates the stored row rather than adding
        // one.
        saveCombination.execute(combination);
        assertEquals("occupancy corner 2", combinationQry.executeQryByVirtualSpaceId(VIRTUAL_SPACE).get(0).getName());

        // A zone whose plan is deleted leaves the combination, in the list and in storage.
        jdbc.update("UPDATE is_occupancy_regional_plan SET is_del = 1 WHERE id = ?", sofa);
        listed = combinationQry.executeQryByVirtualSpaceId(VIRTUAL_SPACE);
        assertEquals(Collections.singletonList(bar), listed.get(0).getOccupancyCombinationAreas().stream()
                .map(OccupancyCombinationAreaDto::getRegionalPlanId).collect(Collectors.toList()));
        // Listing itself marks the orphaned area as deleted in storage.
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM is_occupancy_combination_area WHERE regional_plan_id = ?", Integer.class, sofa));

        removeCombination.execute(combination.getId());
        assertTrue(combinationQry.executeQryByVirtualSpaceId(VIRTUAL_SPACE).isEmpty());
        // Adding 0 turns the bit flag into a number; a minimum of 1 over each query means the
        // combination and every one of its areas are marked deleted, not removed.
        assertEquals(Arrays.asList(1, 1), jdbc.queryForList("SELECT MIN(c.is_delete + 0) FROM is_occupancy_regional_combination c WHERE c.id = ?"
                + " UNION ALL SELECT MIN(a.is_delete + 0) FROM is_occupancy_combination_area a WHERE a.combination_id = ?",
                Integer.class, combination.getId(), combination.getId()));

        // Nothing to save or remove leaves storage as it was.
        saveCombination.execute(null);
        removeCombination.execute(null);
        // One row remains: the soft-deleted combination, with no new row from the null save.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM is_occupancy_regional_combination WHERE virtual_space_id = ?", Integer.class, VIRTUAL_SPACE));
    }
}
