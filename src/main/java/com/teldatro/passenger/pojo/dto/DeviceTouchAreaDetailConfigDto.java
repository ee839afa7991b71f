package com.teldatro.passenger.pojo.dto;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @ClassName DeviceTouchAreaDetailConfigDto
 **/
@Data
@Accessors(chain = true)
public class DeviceTouchAreaDetailConfigDto {


    //触摸区id
    private Integer touchId;

}
