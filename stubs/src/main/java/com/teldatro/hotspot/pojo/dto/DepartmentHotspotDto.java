package com.teldatro.hotspot.pojo.dto;

import java.io.Serializable;

/**
 * 门店热区数据
 * <p>
 * Stand-in for the hotspot service's answer, written from the program's calls: the program reads
 * none of its members.
 */
public class DepartmentHotspotDto implements Serializable {

    private static final long serialVersionUID = 1L;
}
