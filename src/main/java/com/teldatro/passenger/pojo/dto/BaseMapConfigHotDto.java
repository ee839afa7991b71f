/*
 * Lombok data holder with chained setters that ties a device id and a points string to a base map
 * id.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BaseMapConfigHotDto {
    private Integer baseMapHotId;
    private Integer baseMapId;
    private Integer hotDeviceId;
    private String points;
    private Integer depId;
    private Integer type;
}
