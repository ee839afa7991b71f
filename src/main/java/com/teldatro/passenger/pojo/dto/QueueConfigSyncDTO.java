/*
 * Describes one device's queue configuration: group, department and device ids, mac, two type
 * fields and its queue areas, each an id and a name.
 */
package com.teldatro.passenger.pojo.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class QueueConfigSyncDTO {

    private Integer groupId;

    private Integer deptId;

    private Integer deviceId;

    private Integer deviceStatusId;

    private String mac;

    private String type;

    private Integer dtype;

    private List<QueueArea> queueAreas;

    /**
     * The all-args constructor takes areaId, then areaName.
     */
    @Getter
    @Setter
    @ToString
    @AllArgsConstructor
    @NoArgsConstructor
    public static class QueueArea {

        private Integer areaId;

        private String areaName;

    }

}
