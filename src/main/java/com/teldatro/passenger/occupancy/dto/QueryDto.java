/*
 * Lombok-generated mutable holder for report query fields; chained accessors make each setter
 * return this, so calls can be strung together.
 */
package com.teldatro.passenger.occupancy.dto;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class QueryDto {
    private String id;
    private String stime;
    private String etime;
    private Integer timeType;
    private Integer starthour;
    private Integer endhour;
    private Integer isOnBusinessTime;
}
