/*
 * Integration tests of a screen's touch areas: creating and renaming them, binding them to a
 * product area, deleting them, and adding up touch counts per area and time bucket. Before and
 * after each test, the rows of the four touch tables for STORE are cleared and the shared user is
 * reset. Touch details and product touches are inserted with raw SQL and read back through the
 * services. The results are turned into strings before they are compared.
 */
package com.teldatro.passenger.touch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.model.ProductAreaTouchAreaConfigModel;
import com.teldatro.passenger.pojo.dto.ProductAreaTouchAreaConfigDto;
import com.teldatro.passenger.pojo.dto.TouchAreaConfigDto;
import com.teldatro.passenger.pojo.vo.TouchAreaConfigVo;
import com.teldatro.passenger.pojo.vo.TouchAreaTimeDetailVo;
import com.teldatro.passenger.service.ProductAreaTouchAreaConfigService;
import com.teldatro.passenger.service.ProductTouchService;
import com.teldatro.passenger.service.TouchAreaConfigService;
import com.teldatro.passenger.service.TouchAreaDetailService;
import com.teldatro.pojo.UserPojo;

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
 * Touch areas of a screen, bound to product areas and unbound, and touch counts per area and
 * time bucket.
 */
@SpringBootTest
class TouchAreaTest {

    private static final int ENTERPRISE = 140101;
    private static final int STORE = 140111;
    private static final int USER = 140121;
    private static final int SCREEN = 140131;
    private static final int PRODUCT_AREA = 140151;
    private static final int HIGH_ROW_ID = 140199;
    /**
     * Fixed dates: 2001-02-03 is a Saturday and 2001-02-04 the Sunday after it.
     */
    private static final String DAY_START = "2001-02-03 00:00:00";
    private static final String DAY_END = "2001-02-03 23:59:59";
    private static final String SUNDAY_START = "2001-02-04 00:00:00";
    private static final String SUNDAY_END = "2001-02-04 23:59:59";

    @Autowired
    private TouchAreaConfigService touchAreaConfigService;
    @Autowired
    private ProductAreaTouchAreaConfigService productAreaTouchAreaConfigService;
    @Autowired
    private TouchAreaDetailService touchAreaDetailService;
    @Autowired
    private ProductTouchService productTouchService;

    private JdbcTemplate jdbc;
    /**
     * Passed to the service calls as the acting user; cleanUp sets its id and enterprise.
     */
    private final UserPojo user = new UserPojo();

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    /**
     * The same method runs both before and after each test.
     */
    @BeforeEach
    @AfterEach
    void cleanUp() {
        user.setId(USER);
        user.setGroupId(ENTERPRISE);
        for (String table : new String[] {"passenger_touch_area_config", "passenger_product_area_touch_area_config",
                "passenger_touch_area_detail", "passenger_product_touch"}) {
            // The HIGH_ROW_ID row carries dep_id STORE, so it is removed here too.
            jdbc.update("DELETE FROM " + table + " WHERE dep_id = ?", STORE);
        }
    }

    private TouchAreaConfigDto touchArea(Integer id, String name) {
        TouchAreaConfigDto dto = new TouchAreaConfigDto();
        dto.setId(id);
        dto.setTouchName(name);
        dto.setDeviceId(SCREEN);
        dto.setDepId(STORE);
        return dto;
    }

    /**
     * Inserts one raw detail row; onBusinessTime fills is_on_business_time, which decides below
     * whether the row counts when only business time is asked for.
     */
    private void detail(int touchId, String time, int touches, int onBusinessTime) {
        jdbc.update("INSERT INTO passenger_touch_area_detail (dep_id, touch_id, touch_num, record_time, is_on_business_time) VALUES (?, ?, ?, ?, ?)",
                STORE, touchId, touches, time, onBusinessTime);
    }

    private static List<String> rows(List<TouchAreaTimeDetailVo> details) {
        // Each result becomes "time touchId touchNum", so one list comparison checks bucket, area
        // and total together.
        return details.stream().map(d -> d.getTime() + " " + d.getTouchId() + " " + d.getTouchNum()).collect(Collectors.toList());
    }

    @Test
    void touchAreasBindingsAndTouchCounts() {
        touchAreaConfigService.addOrUpdateTouchAreaConfig(user, touchArea(null, "Left"));
        touchAreaConfigService.addOrUpdateTouchAreaConfig(user, touchArea(null, "Right"));
        List<TouchAreaConfigVo> areas = touchAreaConfigService.getTouchAreaConfigsByDepId(STORE);
        assertEquals(2, areas.size());
        // Relies on the areas coming back in creation order, Left first.
        int left = areas.get(0).getId();
        int right = areas.get(1).getId();
        // Passing an existing id renames the area instead of adding one.
        touchAreaConfigService.addOrUpdateTouchAreaConfig(user, touchArea(left, "Left shelf"));
        // Looked up by the screen's device id this time, not by store.
        assertEquals("Left shelf", touchAreaConfigService.getTouchAreaConfigs(SCREEN).get(0).getTouchName());

        // a row with a high id first, so that binding-row ids differ from touch-area ids
        jdbc.update("INSERT INTO passenger_product_area_touch_area_config (id, dep_id, is_delete) VALUES (?, ?, 1)", HIGH_ROW_ID, STORE);
        // Binds both areas to PRODUCT_AREA in one call.
        ProductAreaTouchAreaConfigDto binding = new ProductAreaTouchAreaConfigDto();
        binding.setDepId(STORE);
        binding.setProductAreaId(PRODUCT_AREA);
        binding.setTouchAreaIds(Arrays.asList(left, right));
        productAreaTouchAreaConfigService.saveProductAreaTouchAreas(user, binding);
        // binding again adds nothing: both touch areas are bound already
        productAreaTouchAreaConfigService.saveProductAreaTouchAreas(user, binding);
        // Still two rows: the second save added no duplicates.
        assertEquals(2, productAreaTouchAreaConfigService.getProductAreaTouchAreasByDepId(STORE).size());

        // deleting a touch area unbinds it from its product area, and only it
        touchAreaConfigService.delTouchAreaConfig(user, null, Collections.singletonList(left));
        assertEquals(Collections.singletonList(right), touchAreaConfigService.getTouchAreaConfigsByDepId(STORE).stream()
                .map(TouchAreaConfigVo::getId).collect(Collectors.toList()));
        // The binding is read back by touch id; because the HIGH_ROW_ID row keeps binding-row ids
        // apart from touch-area ids, a delete by the wrong kind of id would leave the wrong row
        // here.
        assertEquals(Collections.singletonList(right), productAreaTouchAreaConfigService.getProductAreaTouchAreasByDepId(STORE).stream()
                .map(ProductAreaTouchAreaConfigModel::getTouchId).collect(Collectors.toList()));

        // Worked example for hourly buckets: Left's 10:05 (2) and 10:40 (3) add up to 5 at 10:00,
        // and Right has 1 at 10:00 and 4 at 21:00; Left's rows still count although Left was
        // deleted above.
        detail(left, "2001-02-03 10:05:00", 2, 1);
        detail(left, "2001-02-03 10:40:00", 3, 1);
        detail(right, "2001-02-03 10:50:00", 1, 1);
        detail(right, "2001-02-03 21:10:00", 4, 0);
        List<Integer> stores = Collections.singletonList(STORE);
        // With the fourth argument 1, the rows come per hour, ordered by time and then by touch
        // id.
        assertEquals(Arrays.asList("2001-02-03 10:00:00 " + left + " 5", "2001-02-03 10:00:00 " + right + " 1", "2001-02-03 21:00:00 " + right + " 4"),
                rows(touchAreaDetailService.getTouchAreaDetails(stores, DAY_START, DAY_END, 1, null, null, 0, false)));
        // With 2 they come per day; with the next-to-last argument 1, the 21:10 row, which is not
        // on business time, drops out and leaves Right at 1 instead of 5.
        assertEquals(Arrays.asList("2001-02-03 " + left + " 5", "2001-02-03 " + right + " 1"),
                rows(touchAreaDetailService.getTouchAreaDetails(stores, DAY_START, DAY_END, 2, null, null, 1, false)));
        // Here the buckets are half hours, and 10:40 and 10:50 both fall into 10:30; only the
        // second and third results are compared.
        assertEquals(Arrays.asList("2001-02-03 10:30:00 " + left + " 3", "2001-02-03 10:30:00 " + right + " 1"),
                rows(touchAreaDetailService.getTouchAreaDetails(stores, DAY_START, DAY_END, 1001, 10, 20, 0, false)).subList(1, 3));
        // Sunday 2001-02-04 ends week 5 of weeks from Monday and starts week 6 of weeks from Sunday
        detail(right, "2001-02-04 09:00:00", 1, 1);
        // The week comes back as year and week number, e.g. "200105"; the last argument switches
        // the first day of the week.
        assertEquals("200105", touchAreaDetailService.getTouchAreaDetails(stores, SUNDAY_START, SUNDAY_END, 3, null, null, 0, false).get(0).getTime());
        assertEquals("200106", touchAreaDetailService.getTouchAreaDetails(stores, SUNDAY_START, SUNDAY_END, 3, null, null, 0, true).get(0).getTime());

        // Three product touches: 2 and 5 on the Saturday, and 7 on the Sunday, outside the range
        // asked for.
        jdbc.update("INSERT INTO passenger_product_touch (dep_id, product_area_id, touch_num, record_time) VALUES (?, ?, 2, '2001-02-03 10:00:00'), (?, ?, 5, '2001-02-03 11:00:00'), (?, ?, 7, '2001-02-04 11:00:00')",
                STORE, PRODUCT_AREA, STORE, PRODUCT_AREA, STORE, PRODUCT_AREA);
        // The day's sum is 2 + 5 = 7, with the Sunday row left out.
        assertEquals(Collections.singletonMap(PRODUCT_AREA, 7), productTouchService.getProductAreaIdAndTouchSumMap(STORE, null, DAY_START, DAY_END));
    }

    @Test
    void changesThatFindNothingChangeNothing() {
        touchAreaConfigService.addOrUpdateTouchAreaConfig(user, touchArea(null, "Left"));
        int left = touchAreaConfigService.getTouchAreaConfigsByDepId(STORE).get(0).getId();
        // Left is deleted before the changes below try to reach it.
        touchAreaConfigService.delTouchAreaConfig(user, null, Collections.singletonList(left));

        // a deleted touch area is neither renamed nor deleted again; nothing given deletes nothing
        touchAreaConfigService.addOrUpdateTouchAreaConfig(user, touchArea(left, "Renamed"));
        // A null id list deletes nothing and throws nothing.
        touchAreaConfigService.delTouchAreaConfig(user, null, null);
        // Read straight from the table, because the service no longer lists the deleted area; the
        // rename did not reach it.
        assertEquals("Left", jdbc.queryForObject("SELECT touch_name FROM passenger_touch_area_config WHERE id = ?", String.class, left));
        assertTrue(touchAreaConfigService.getTouchAreaConfigsByDepId(STORE).isEmpty());
        // a binding without touch areas is not stored
        ProductAreaTouchAreaConfigDto binding = new ProductAreaTouchAreaConfigDto();
        binding.setDepId(STORE);
        binding.setProductAreaId(PRODUCT_AREA);
        // No touch area ids were set, so nothing is stored.
        productAreaTouchAreaConfigService.saveProductAreaTouchAreas(user, binding);
        assertTrue(productAreaTouchAreaConfigService.getProductAreaTouchAreasByDepId(STORE).isEmpty());
    }
}
