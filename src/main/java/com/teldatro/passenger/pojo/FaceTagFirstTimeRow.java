/*
 * Holds a face id, a tag id and a first time; Lombok generates accessors, equality and toString.
 */
package com.teldatro.passenger.pojo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Date;

@Data
@ToString
@EqualsAndHashCode
public class FaceTagFirstTimeRow {
    private String faceId;
    private Integer tagId;
    private Date firstTime;
}
