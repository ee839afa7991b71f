/*
 * Serializable Lombok @Data holder that pairs a department and tag with the tag's name, type,
 * flags and device count.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class StoreTagDeviceNumDto  implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer depId;

    private Integer tagId;

    private String tagName;

    private Integer tagType;

    private Integer isPrimaryPort;

    private Integer canDelete;

    private Integer DeviceNum;
}
