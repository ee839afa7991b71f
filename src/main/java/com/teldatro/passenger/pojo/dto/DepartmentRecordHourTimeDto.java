/*
 * Pairs a department id with a record time. Lombok generates the accessors.
 */
package com.teldatro.passenger.pojo.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * @ClassName DepartmentRecordHourTimeDto
 **/
@Data
public class DepartmentRecordHourTimeDto implements Serializable {

    private static final long serialVersionUID = -7532159739624087924L;

    private Integer depId;

    /**
     * Jackson reads and writes this field as text in GMT+8, whatever the server's time zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date recordTime;

}
