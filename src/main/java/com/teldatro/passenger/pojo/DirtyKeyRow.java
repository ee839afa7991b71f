package com.teldatro.passenger.pojo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A dirty-key row read after the expand cursor. Its fields are the cursor's position: updatedAt,
 * revision, the key and day map onto the cursor's last* fields.
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class DirtyKeyRow extends FlowStatKeyRow {
    private java.util.Date updatedAt;
    private Long revision;
    private java.sql.Date day;
}
