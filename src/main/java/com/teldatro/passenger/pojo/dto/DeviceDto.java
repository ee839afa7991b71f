/*
 * Carries a device status row id, a channel id and a MAC address. Lombok generates the accessors,
 * equals and hashCode.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * @ClassName DeviceDto
 **/

@Data
public class DeviceDto implements Serializable {


    private static final long serialVersionUID = 6649617813635884601L;
    //设备状态表id
    private Integer deviceStatusId;

    //通道id
    private Integer channelId;

    //mac地址
    private String mac;

}
