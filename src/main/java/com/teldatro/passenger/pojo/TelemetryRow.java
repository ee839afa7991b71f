/*
 * Holds one telemetry record as a mutable bean; Lombok generates getters, setters, equals,
 * hashCode and toString from these fields.
 */
package com.teldatro.passenger.pojo;

import java.sql.Timestamp;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class TelemetryRow {
    private int enterpriseId;

    private int depId;

    private String flowId;

    private int deviceId;

    private String mac;

    private Timestamp recordTime;

    private long inCount1;

    private long outCount1;

    /**
     * Boxed types such as this one stay null until set, while primitive fields like the counts
     * above default to zero.
     */
    private Long stayTime;

    private Timestamp leaveTime;

    private int version;

    private int batchNum;

    private int batchRelation;

    private Integer tagId;

    private String faceId;

    private Integer isValid;

    private Integer tagType;

    private Integer productId;

    private Integer gender;

    private Integer age;

    private Integer isOnBusinessTime;

    private Integer recordNum;

    /**
     * Stays null until set; the generated equals compares lists element by element.
     */
    private List<Short> accessory;

    private List<Short> upBody;

    private List<Short> lowBody;

    private Short shoes;

    private Short upColor;

    private Short lowColor;

    private Short style;
}
