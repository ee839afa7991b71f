/*
 * Runs the second-judge result services and the new-store services against the database of a
 * Spring Boot context. Each second-judge service reports that a session needs judging until a
 * result row exists for its store, day and session. The two services keep separate tables. A
 * new-store row counts as in use from its first record date up to, but not including, 90 days
 * after its last record date. The update-date service keeps a single row, and its test puts back
 * whatever value was there before.
 */
package com.teldatro.passenger.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.model.ClerkSecondJudgeResultModel;
import com.teldatro.passenger.model.NewClerkSecondJudgeResultModel;
import com.teldatro.passenger.model.NewDepartmentModel;
import com.teldatro.passenger.service.ClerkSecondJudgeResultService;
import com.teldatro.passenger.service.NewClerkSecondJudgeResultService;
import com.teldatro.passenger.service.NewDepartmentService;
import com.teldatro.passenger.service.NewDepartmentUpdateDateService;
import com.teldatro.passenger.util.TimeUtils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A session's staff check is judged a second time only once per store and day; stores are in
 * use from their first record until 90 days after their last one.
 */
@SpringBootTest
class SecondJudgeAndNewStoreTest {

    private static final int STORE = 180014;
    private static final String SESSION = "rule-session-1";
    /**
     * Midnight of a fixed day in the JVM's default zone, so the day offsets below land on
     * midnights too.
     */
    private static final Date DAY = day(2001, 2, 3);

    @Autowired
    private ClerkSecondJudgeResultService clerkSecondJudgeResultService;
    @Autowired
    private NewClerkSecondJudgeResultService newClerkSecondJudgeResultService;
    @Autowired
    private NewDepartmentService newDepartmentService;
    @Autowired
    private NewDepartmentUpdateDateService newDepartmentUpdateDateService;

    private JdbcTemplate jdbc;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @AfterEach
    void cleanUp() {
        // Both result tables and the new-store table are cleared by store id after each test.
        jdbc.update("DELETE FROM passenger_clerk_second_judge_result WHERE dep_id = ?", STORE);
        jdbc.update("DELETE FROM passenger_new_clerk_second_judge_result WHERE dep_id = ?", STORE);
        jdbc.update("DELETE FROM passenger_new_department WHERE dep_id = ?", STORE);
    }

    private static Date day(int year, int month, int dayOfMonth) {
        return Date.from(LocalDate.of(year, month, dayOfMonth).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    @Test
    void sessionJudgedOnceNeedsNoSecondJudge() {
        // With no result saved yet, the session needs a second judge.
        assertTrue(clerkSecondJudgeResultService.needSecondJudge(STORE, DAY, SESSION));
        ClerkSecondJudgeResultModel result = new ClerkSecondJudgeResultModel();
        result.setDepId(STORE);
        result.setRecordDate(DAY);
        result.setSessionId(SESSION);
        clerkSecondJudgeResultService.save(result);
        assertFalse(clerkSecondJudgeResultService.needSecondJudge(STORE, DAY, SESSION));
        // The saved result only covers its own day; the next day still needs judging.
        assertTrue(clerkSecondJudgeResultService.needSecondJudge(STORE, TimeUtils.addDay(DAY, 1), SESSION));

        // The other service still answers true after the save above, because it reads its own
        // table.
        assertTrue(newClerkSecondJudgeResultService.needSecondJudge(STORE, DAY, SESSION));
        NewClerkSecondJudgeResultModel newResult = new NewClerkSecondJudgeResultModel();
        newResult.setDepId(STORE);
        newResult.setRecordDate(DAY);
        newResult.setSessionId(SESSION);
        newClerkSecondJudgeResultService.save(newResult);
        assertFalse(newClerkSecondJudgeResultService.needSecondJudge(STORE, DAY, SESSION));
    }

    @Test
    void lastRecordDateKeepsAStoreInUseFor90Days() {
        NewDepartmentModel store = new NewDepartmentModel();
        store.setDepId(STORE);
        store.setFirstRecordDate(TimeUtils.addDay(DAY, -200));
        // The last record is 100 days before DAY, beyond the 90-day span, so the store is not in
        // use on DAY.
        store.setLastRecordDate(TimeUtils.addDay(DAY, -100));
        newDepartmentService.save(store);
        assertTrue(newDepartmentService.listInUseByDepIdsAndDate(List.of(STORE), DAY).isEmpty());

        // This update is keyed by the row's own id, not by depId, and it reports true when it
        // updated something.
        assertTrue(newDepartmentService.updateLastRecordDate(List.of(store.getId()), DAY));
        // With the last record on DAY, the store is in use at DAY+89 and no longer at DAY+90.
        assertEquals(1, newDepartmentService.listInUseByDepIdsAndDate(List.of(STORE), TimeUtils.addDay(DAY, 89)).size());
        assertTrue(newDepartmentService.listInUseByDepIdsAndDate(List.of(STORE), TimeUtils.addDay(DAY, 90)).isEmpty());
        // Before its first record a store is not in use yet.
        assertTrue(newDepartmentService.listInUseByDepIdsAndDate(List.of(STORE), TimeUtils.addDay(DAY, -200)).isEmpty());
        // A range of that single day counts the store once, so the count includes stores whose
        // first record falls on the range's ends.
        assertEquals(1, newDepartmentService.getNewDepNum(TimeUtils.addDay(DAY, -200), TimeUtils.addDay(DAY, -200)));

        // An empty id list updates nothing and reports false.
        assertFalse(newDepartmentService.updateLastRecordDate(List.of(), DAY));
        assertTrue(newDepartmentService.listInUseByDepIdsAndDate(List.of(STORE), null).isEmpty());
        // A null start date gives a count of 0.
        assertEquals(0, newDepartmentService.getNewDepNum(null, DAY));
    }

    @Test
    void updateDateIsKeptInOneRow() {
        // The single row is shared with the running program, so its value is saved here and put
        // back in finally.
        Date before = newDepartmentUpdateDateService.getUpdateDate();
        try {
            newDepartmentUpdateDateService.updateDate(DAY);
            newDepartmentUpdateDateService.updateDate(TimeUtils.addDay(DAY, 1));
            // A null date leaves the stored date unchanged, as the assertion below shows.
            newDepartmentUpdateDateService.updateDate(null);
            assertEquals(TimeUtils.addDay(DAY, 1), newDepartmentUpdateDateService.getUpdateDate());
            assertEquals(1, newDepartmentUpdateDateService.count());
        } finally {
            // When no row existed before, the row this test created is deleted by the DAY+1 value
            // it holds in create_date.
            if (before == null) {
                jdbc.update("DELETE FROM passenger_new_department_update_date WHERE create_date = ?", TimeUtils.addDay(DAY, 1));
            } else {
                newDepartmentUpdateDateService.updateDate(before);
            }
        }
    }
}
