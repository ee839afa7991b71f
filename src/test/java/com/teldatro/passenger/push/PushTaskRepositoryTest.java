/*
 * Integration test of the repository that saves and loads an enterprise's hourly common push task
 * as one aggregate: the task, its tables and each table's fields. The test first loads an empty
 * aggregate and saves a new root with two tables. It then loads the task back and checks it both
 * through the repository and through the table service's rows. Next it drops one table and renames
 * a field, saves the loaded aggregate again and checks that the stored rows follow the change.
 * Finally it removes the aggregate and checks that the task and its tables are gone. cleanUp
 * deletes fields, tables and tasks of the enterprise before and after each test.
 */
package com.teldatro.passenger.push;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.common.Aggregate;
import com.teldatro.passenger.model.PushTaskTableFieldModel;
import com.teldatro.passenger.model.PushTaskTableModel;
import com.teldatro.passenger.push.entity.PushTask;
import com.teldatro.passenger.push.entity.PushTaskRepository;
import com.teldatro.passenger.push.entity.PushTaskTable;
import com.teldatro.passenger.push.entity.PushTaskTableField;
import com.teldatro.passenger.push.entity.TablePushHeader;
import com.teldatro.passenger.service.PushTaskTableService;

import java.util.ArrayList;
import java.util.Comparator;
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
 * An enterprise's hourly push task is saved and loaded with its tables and fields as one
 * aggregate, and saved again by diff.
 */
@SpringBootTest
class PushTaskRepositoryTest {

    /**
     * Cleanup deletes every task row of this enterprise id, together with its tables and fields.
     */
    private static final int ENTERPRISE = 190001;

    @Autowired
    private PushTaskRepository pushTaskRepository;

    @Autowired
    private PushTaskTableService pushTaskTableService;

    private JdbcTemplate jdbc;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        // The raw JdbcTemplate shares the services' "dataSource", so counts read here see what the
        // repository wrote.
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @BeforeEach
    @AfterEach
    void cleanUp() {
        // Fields are deleted first, then tables, then tasks, since each delete finds its rows by
        // joining to the rows deleted after it.
        jdbc.update("DELETE f FROM passenger_push_task_table_field f JOIN passenger_push_task_table t ON f.table_id = t.id"
                + " JOIN passenger_push_task k ON t.task_id = k.id WHERE k.enterprise_id = ?", ENTERPRISE);
        jdbc.update("DELETE t FROM passenger_push_task_table t JOIN passenger_push_task k ON t.task_id = k.id"
                + " WHERE k.enterprise_id = ?", ENTERPRISE);
        jdbc.update("DELETE FROM passenger_push_task WHERE enterprise_id = ?", ENTERPRISE);
    }

    @Test
    void saveLoadChangeAndDrop() {
        // A null enterprise id still yields an aggregate object, with a null root.
        assertNull(pushTaskRepository.getHourCommonTaskByEnterpriseId(null).getRoot());
        Aggregate<PushTask> aggregate = pushTaskRepository.getHourCommonTaskByEnterpriseId(ENTERPRISE);
        // The empty aggregate loaded here is filled with a new root and saved, so the first save
        // has no stored task to compare with.
        assertNull(aggregate.getRoot());

        PushTask task = new PushTask();
        task.setEnterpriseId(ENTERPRISE);
        task.setTaskType(0);
        task.setTaskIndex(3);
        task.setIsDelete(false);
        PushTaskTable withoutHeaders = table(2, "age");
        // One table is saved with null headers; after loading, its headers come back as an empty
        // list, as checked below.
        withoutHeaders.setPushHeaders(null);
        // The tables are wrapped in an ArrayList because List.of gives an unmodifiable list.
        task.setTables(new ArrayList<>(List.of(table(1, "flow", "male"), withoutHeaders)));
        aggregate.setRoot(task);
        pushTaskRepository.saveHourCommonTask(aggregate);

        Aggregate<PushTask> loaded = pushTaskRepository.getHourCommonTaskByEnterpriseId(ENTERPRISE);
        PushTask root = loaded.getRoot();
        assertEquals(3, root.getTaskIndex());
        assertEquals(2, root.getTables().size());
        PushTaskTable first = root.getTables().stream().filter(t -> t.getTableIndex() == 1).findFirst().orElseThrow();
        // The loaded table carries the id of the saved task as its task id.
        assertEquals(root.getId(), first.getTaskId());
        assertEquals("http://localhost/push/1", first.getPushUrl());
        assertEquals("X-Token", first.getPushHeaders().get(0).getKey());
        assertEquals(List.of("flow", "male"), names(first));
        assertTrue(root.getTables().stream().filter(t -> t.getTableIndex() == 2).findFirst().orElseThrow().getPushHeaders().isEmpty());

        // Rows come back in table index order, each with its fields in the order they were saved.
        List<PushTaskTableModel> tableRows = pushTaskTableService.listTableAndFieldsByTaskId(root.getId());
        assertEquals(List.of(1, 2), tableRows.stream().map(PushTaskTableModel::getTableIndex).collect(Collectors.toList()));
        assertEquals(List.of("flow", "male"), tableRows.get(0).getFields().stream().map(PushTaskTableFieldModel::getName).collect(Collectors.toList()));
        assertEquals(List.of("age"), tableRows.get(1).getFields().stream().map(PushTaskTableFieldModel::getName).collect(Collectors.toList()));
        // A task id with no tables gives an empty list.
        assertTrue(pushTaskTableService.listTableAndFieldsByTaskId(-1).isEmpty());

        // The dropped table's id is kept so that, after the next save, a query can show that its
        // field rows were deleted too.
        Integer dropped = root.getTables().stream().filter(t -> t.getTableIndex() == 2).findFirst().orElseThrow().getId();
        first.getFields().stream().filter(f -> f.getFieldIndex() == 2).forEach(f -> f.setName("female"));
        root.setTables(new ArrayList<>(List.of(first)));
        // The loaded aggregate now has one table left and one renamed field; saving it applies
        // these changes to the stored rows.
        pushTaskRepository.saveHourCommonTask(loaded);

        PushTask again = pushTaskRepository.getHourCommonTaskByEnterpriseId(ENTERPRISE).getRoot();
        assertEquals(1, again.getTables().size());
        assertEquals(List.of("flow", "female"), names(again.getTables().get(0)));
        // Two field rows remain under the task, so the rename updated the existing row in place
        // rather than adding a new one.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM passenger_push_task_table_field f JOIN passenger_push_task_table t"
                + " ON f.table_id = t.id WHERE t.task_id = ?", Integer.class, root.getId()));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM passenger_push_task_table_field WHERE table_id = ?",
                Integer.class, dropped));

        Aggregate<PushTask> removed = pushTaskRepository.getHourCommonTaskByEnterpriseId(ENTERPRISE);
        // Removing the aggregate and saving it deletes the task, and the count below shows that
        // its tables are deleted too.
        removed.remove();
        pushTaskRepository.saveHourCommonTask(removed);
        assertNull(pushTaskRepository.getHourCommonTaskByEnterpriseId(ENTERPRISE).getRoot());
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM passenger_push_task_table WHERE task_id = ?", Integer.class, root.getId()));
    }

    /**
     * Each table gets one header whose value depends on its index, a push URL ending in its index,
     * and fields numbered from 1 in argument order.
     */
    private static PushTaskTable table(int tableIndex, String... fieldNames) {
        TablePushHeader header = new TablePushHeader();
        header.setKey("X-Token");
        header.setValue("t" + tableIndex);
        PushTaskTable table = new PushTaskTable();
        table.setTableIndex(tableIndex);
        table.setPushUrl("http://localhost/push/" + tableIndex);
        table.setPushHeaders(new ArrayList<>(List.of(header)));
        table.setAgeConfigType(0);
        List<PushTaskTableField> fields = new ArrayList<>();
        for (int i = 0; i < fieldNames.length; i++) {
            PushTaskTableField field = new PushTaskTableField();
            field.setName(fieldNames[i]);
            field.setFieldIndex(i + 1);
            fields.add(field);
        }
        table.setFields(fields);
        return table;
    }

    private static List<String> names(PushTaskTable table) {
        // Names are sorted by field index so that the comparison does not depend on the order in
        // which fields are loaded.
        return table.getFields().stream().sorted(Comparator.comparing(PushTaskTableField::getFieldIndex))
                .map(PushTaskTableField::getName).collect(Collectors.toList());
    }
}
