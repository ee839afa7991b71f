package com.teldatro.hotspot.pojo.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 门店热区数据查询条件
 * <p>
 * Stand-in for the hotspot service's request, written from the program's calls.
 */
@Data
public class HotspotParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer depId;

    private String startTime;

    private String endTime;
}
