/*
 * Lombok data holder whose chained accessors make each setter return this, so one expression can
 * fill an instance.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BaseMapConfigComposeDto {
    private Integer baseMapComposeId;
    private Integer baseMapId;
    private Integer composeId;
    private Integer type;
    private String points;
    private Integer depId;
}
