/*
 * Loads and saves the hourly common push task aggregate for an enterprise: one task, its tables
 * and each table's fields, stored through three services. Loading builds the domain tree from the
 * task row, its table rows and the field rows grouped by table id, then wraps it in an Aggregate.
 * Saving converts both the aggregate's snapshot and its current root to models at each level and
 * hands each pair to DataObjDiffUtils. Steps run in order (task, then tables, then fields),
 * because a newly inserted table writes its generated id into the root before the field models are
 * built from it.
 */
package com.teldatro.passenger.repository.impl;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.teldatro.passenger.common.Aggregate;
import com.teldatro.passenger.common.DataObjDiffUtils;
import com.teldatro.passenger.common.Diff;
import com.teldatro.passenger.common.DiffOptions;
import com.teldatro.passenger.model.PushTaskModel;
import com.teldatro.passenger.model.PushTaskTableFieldModel;
import com.teldatro.passenger.model.PushTaskTableModel;
import com.teldatro.passenger.push.entity.PushTask;
import com.teldatro.passenger.push.entity.PushTaskRepository;
import com.teldatro.passenger.push.entity.PushTaskTable;
import com.teldatro.passenger.push.entity.PushTaskTableField;
import com.teldatro.passenger.push.entity.TablePushHeader;
import com.teldatro.passenger.service.PushTaskService;
import com.teldatro.passenger.service.PushTaskTableFieldService;
import com.teldatro.passenger.service.PushTaskTableService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class PushTaskRepositoryImpl implements PushTaskRepository {

    @Resource
    private PushTaskService pushTaskService;
    @Resource
    private PushTaskTableService pushTaskTableService;
    @Resource
    private PushTaskTableFieldService pushTaskTableFieldService;

    /**
     * Three queries in turn: the task, its tables by task id, then the fields for all those table
     * ids in one call.
     */
    @Override
    public Aggregate<PushTask> getHourCommonTaskByEnterpriseId(Integer enterpriseId) {
        PushTaskModel pushTaskModel = pushTaskService.getHourCommonTaskByEnterpriseId(enterpriseId);
        // With no task row, the result is an Aggregate built from two nulls rather than null
        // itself, so callers must check its contents.
        if (pushTaskModel == null) {
            return new Aggregate<>(null, null);
        }
        PushTask pushTask = this.pushTaskModel2Domain(pushTaskModel);
        List<PushTaskTableModel> pushTaskTableModels = pushTaskTableService.listByTaskId(pushTaskModel.getId());
        // With no table rows, the task gets an empty list, and the field query is skipped.
        if (CollectionUtils.isEmpty(pushTaskTableModels)) {
            pushTask.setTables(new ArrayList<>());
            return Aggregate.of(pushTask);
        }
        List<PushTaskTable> tables = pushTaskTableModels.stream().map(this::pushTaskTableModel2Domain).collect(Collectors.toList());
        pushTask.setTables(tables);
        List<Integer> tableIds = tables.stream().map(PushTaskTable::getId).collect(Collectors.toList());
        List<PushTaskTableFieldModel> pushTaskTableFieldModels = pushTaskTableFieldService.listByTableIds(tableIds);
        // When no field rows exist, the tables are returned without setFields having been called
        // on them.
        if (CollectionUtils.isEmpty(pushTaskTableFieldModels)) {
            return Aggregate.of(pushTask);
        }
        // Groups fields by owning table. For example, fields with table ids 5, 5 and 7 give {5:
        // [a, b], 7: [c]}; a table with no entry gets an empty list through getOrDefault.
        Map<Integer, List<PushTaskTableFieldModel>> tableFieldMap = pushTaskTableFieldModels.stream()
                .collect(Collectors.groupingBy(PushTaskTableFieldModel::getTableId));
        tables.forEach(t -> {
            List<PushTaskTableFieldModel> models = tableFieldMap.getOrDefault(t.getId(), new ArrayList<>());
            t.setFields(models.stream().map(this::pushTaskTableFieldModel2Domain).collect(Collectors.toList()));
        });
        return Aggregate.of(pushTask);
    }

    @Override
    public void saveHourCommonTask(Aggregate<PushTask> pushTaskAggregate) {
        // The snapshot and root are compared level by level; either may be null, and the
        // conversion helpers turn null into a null model or empty lists.
        PushTask snapshot = pushTaskAggregate.getSnapshot();
        PushTask root = pushTaskAggregate.getRoot();
        PushTaskModel snapPushTask = this.getPushTaskModel(snapshot);
        PushTaskModel rootPushTask = this.getPushTaskModel(root);
        // For the task row, each diff is given the model's own insert, updateById and deleteById
        // as its add, change and delete actions. Insert runs on the same rootPushTask instance
        // that the table step reads its id from.
        Optional<Diff<PushTaskModel>> pushTaskModelDiff = DataObjDiffUtils.getDiff(snapPushTask, rootPushTask);
        pushTaskModelDiff.ifPresent(diff -> {
            diff.onAdd(PushTaskModel::insert);
            diff.onChange(PushTaskModel::updateById);
            diff.onDelete(PushTaskModel::deleteById);
        });
        List<PushTaskTableModel> snapTableModels = this.getPushTaskTableModels(snapshot);
        List<PushTaskTableModel> rootTableModels = this.getPushTaskTableModels(root);
        // Type-based comparators are registered only for the table diff; the task and field diffs
        // call getDiff without options.
        DiffOptions diffOptions = new DiffOptions();
        diffOptions.addOption(Integer.class, Objects::equals);
        diffOptions.addOption(String.class, Objects::equals);
        diffOptions.addOption(List.class, Objects::equals);
        List<Diff<PushTaskTableModel>> tableDiffs = DataObjDiffUtils.getDiff(snapTableModels, rootTableModels, diffOptions);
        for (Diff<PushTaskTableModel> tableDiff : tableDiffs) {
            tableDiff.onAdd(m -> {
                // A new table without a task id takes the task model's id. That id may have just
                // been filled in by the task insert above, which is why the task step must run
                // first.
                if (m.getTaskId() == null) {
                    m.setTaskId(rootPushTask.getId());
                }
                // After the insert, domain tables with the same tableIndex get the generated id,
                // and so do their fields that have no table id yet. This must happen before the
                // root field models are built below; otherwise new fields under a new table would
                // be saved with a null table id.
                m.insert();
                // 回填id
                root.getTables().stream().filter(t -> Objects.equals(t.getTableIndex(), m.getTableIndex())).forEach(t -> {
                    // Only null ids and table ids are filled, so values already set on the domain
                    // objects are never overwritten.
                    if (t.getId() == null) {
                        t.setId(m.getId());
                    }
                    if (CollectionUtils.isNotEmpty(t.getFields())) {
                        t.getFields().forEach(f -> {
                            if (f.getTableId() == null) {
                                f.setTableId(m.getId());
                            }
                        });
                    }
                });
            });
            tableDiff.onChange(PushTaskTableModel::updateById);
            tableDiff.onDelete(PushTaskTableModel::deleteById);
        }

        // Field models are built from the root only after the table step has run. For example, a
        // new table with index 2 inserted with id 41 passes 41 to its new fields, and the field
        // diff then inserts them with table id 41.
        List<PushTaskTableFieldModel> snapTableFieldModels = this.getPushTaskTableFieldModels(snapshot);
        List<PushTaskTableFieldModel> rootTableFieldModels = this.getPushTaskTableFieldModels(root);
        List<Diff<PushTaskTableFieldModel>> tableFieldDiffs = DataObjDiffUtils.getDiff(snapTableFieldModels, rootTableFieldModels);
        for (Diff<PushTaskTableFieldModel> tableFieldDiff : tableFieldDiffs) {
            tableFieldDiff.onAdd(PushTaskTableFieldModel::insert);
            tableFieldDiff.onChange(PushTaskTableFieldModel::updateById);
            tableFieldDiff.onDelete(PushTaskTableFieldModel::deleteById);
        }

    }

    /**
     * Flattens the fields of every table into one list. A null task, a task with no tables, or
     * tables with null or empty fields add nothing.
     */
    private List<PushTaskTableFieldModel> getPushTaskTableFieldModels(PushTask pushTask) {
        if (pushTask == null) {
            return new ArrayList<>();
        }
        List<PushTaskTable> tables = pushTask.getTables();
        if (CollectionUtils.isEmpty(tables)) {
            return new ArrayList<>();
        }
        return tables.stream()
                .filter(t -> CollectionUtils.isNotEmpty(t.getFields()))
                .flatMap(t -> t.getFields().stream())
                .map(f -> {
                    PushTaskTableFieldModel pushTaskTableFieldModel = new PushTaskTableFieldModel();
                    pushTaskTableFieldModel.setId(f.getId());
                    pushTaskTableFieldModel.setTableId(f.getTableId());
                    pushTaskTableFieldModel.setName(f.getName());
                    pushTaskTableFieldModel.setFieldIndex(f.getFieldIndex());
                    return pushTaskTableFieldModel;
                }).collect(Collectors.toList());
    }

    /**
     * Headers are serialized with fastjson into one JSON string, so they are compared and stored
     * as a single column value.
     */
    private List<PushTaskTableModel> getPushTaskTableModels(PushTask pushTask) {
        if (pushTask == null) {
            return new ArrayList<>();
        }
        List<PushTaskTable> tables = pushTask.getTables();
        if (CollectionUtils.isEmpty(tables)) {
            return new ArrayList<>();
        }
        return tables.stream().map(t -> {
            PushTaskTableModel pushTaskTableModel = new PushTaskTableModel();
            pushTaskTableModel.setId(t.getId());
            pushTaskTableModel.setTableIndex(t.getTableIndex());
            pushTaskTableModel.setTaskId(t.getTaskId());
            pushTaskTableModel.setPushUrl(t.getPushUrl());
            pushTaskTableModel.setHeaderJsonStr(JSONObject.toJSONString(t.getPushHeaders()));
            pushTaskTableModel.setAgeConfigType(t.getAgeConfigType());
            return pushTaskTableModel;
        }).collect(Collectors.toList());
    }

    /**
     * A null task gives a null model, which is passed to getDiff as it is.
     */
    private PushTaskModel getPushTaskModel(PushTask pushTask) {
        if (pushTask == null) {
            return null;
        }
        PushTaskModel pushTaskModel = new PushTaskModel();
        pushTaskModel.setId(pushTask.getId());
        pushTaskModel.setTaskIndex(pushTask.getTaskIndex());
        pushTaskModel.setHasPrimaryAge(pushTask.getHasPrimaryAge());
        pushTaskModel.setHasDuplicatedFlow(pushTask.getHasDuplicatedFlow());
        pushTaskModel.setTaskType(pushTask.getTaskType());
        pushTaskModel.setEnterpriseId(pushTask.getEnterpriseId());
        pushTaskModel.setCycMinute(pushTask.getCycMinute());
        pushTaskModel.setCurrentLimiting(pushTask.getCurrentLimiting());
        pushTaskModel.setIsDelete(pushTask.getIsDelete());
        return pushTaskModel;
    }


    /**
     * Straight copy of id, table id, name and field index.
     */
    private PushTaskTableField pushTaskTableFieldModel2Domain(PushTaskTableFieldModel pushTaskTableFieldModel) {
        PushTaskTableField pushTaskTableField = new PushTaskTableField();
        pushTaskTableField.setId(pushTaskTableFieldModel.getId());
        pushTaskTableField.setTableId(pushTaskTableFieldModel.getTableId());
        pushTaskTableField.setName(pushTaskTableFieldModel.getName());
        pushTaskTableField.setFieldIndex(pushTaskTableFieldModel.getFieldIndex());
        return pushTaskTableField;
    }

    /**
     * Tables are not set here; the loader attaches them after querying them separately.
     */
    private PushTask pushTaskModel2Domain(PushTaskModel pushTaskModel) {
        PushTask pushTask = new PushTask();
        pushTask.setId(pushTaskModel.getId());
        pushTask.setTaskIndex(pushTaskModel.getTaskIndex());
        pushTask.setHasPrimaryAge(pushTaskModel.getHasPrimaryAge());
        pushTask.setHasDuplicatedFlow(pushTaskModel.getHasDuplicatedFlow());
        pushTask.setTaskType(pushTaskModel.getTaskType());
        pushTask.setEnterpriseId(pushTaskModel.getEnterpriseId());
        pushTask.setCycMinute(pushTaskModel.getCycMinute());
        pushTask.setCurrentLimiting(pushTaskModel.getCurrentLimiting());
        pushTask.setIsDelete(pushTaskModel.getIsDelete());
        return pushTask;
    }

    /**
     * Fields are not set here; they are attached by the loader.
     */
    private PushTaskTable pushTaskTableModel2Domain(PushTaskTableModel pushTaskTableModel) {
        PushTaskTable pushTaskTable = new PushTaskTable();
        pushTaskTable.setId(pushTaskTableModel.getId());
        pushTaskTable.setTaskId(pushTaskTableModel.getTaskId());
        pushTaskTable.setTableIndex(pushTaskTableModel.getTableIndex());
        pushTaskTable.setPushUrl(pushTaskTableModel.getPushUrl());
        List<TablePushHeader> pushHeaders = new ArrayList<>();
        // A blank header string, or one that parses to null, leaves an empty list, so a loaded
        // table never has null headers. For example, "[]" parses to an empty list.
        if (StringUtils.isNotBlank(pushTaskTableModel.getHeaderJsonStr())) {
            List<TablePushHeader> tablePushHeaders = JSONObject.parseObject(pushTaskTableModel.getHeaderJsonStr(), new TypeReference<List<TablePushHeader>>() {
            });
            if (tablePushHeaders != null) {
                pushHeaders.addAll(tablePushHeaders);
            }
        }
        pushTaskTable.setPushHeaders(pushHeaders);
        pushTaskTable.setAgeConfigType(pushTaskTableModel.getAgeConfigType());
        return pushTaskTable;
    }
}
