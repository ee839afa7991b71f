/*
 * Carries six grouping values (group, department, mac, tag, tag type, business-time flag); Lombok
 * equals and hashCode over all six let it act as a composite map key.
 */
package com.teldatro.passenger.pojo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class FlowStatKeyRow {
    private Integer groupId;
    private Integer depId;
    private String mac;
    private Integer tagId;
    private Integer tagType;
    private Integer isOnBusinessTime;
}
