/*
 * Declares how a task, wrapped in Aggregate, is looked up by enterprise id and saved back.
 */
package com.teldatro.passenger.push.entity;

import com.teldatro.passenger.common.Aggregate;

public interface PushTaskRepository {
    Aggregate<PushTask> getHourCommonTaskByEnterpriseId(Integer enterpriseId);

    void saveHourCommonTask(Aggregate<PushTask> task);
}
