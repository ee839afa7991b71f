/*
 * Holds one base map's own fields plus four lists of related holders. Lombok chained setters
 * return this, and each list stays null until set.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@Accessors(chain = true)
public class BaseMapConfigDto {
    private Integer baseMapId;
    private String name;
    private String pic;
    private Integer depId;
    private Integer hotspotMapId;
    private List<BaseMapConfigProductDto> productDtos;
    private List<BaseMapConfigHotDto> hotDtos;
    private List<BaseMapConfigMainAreaDeviceDto> mainAreaDeviceDtos;
    private List<BaseMapConfigComposeDto> composeDtos;
}
