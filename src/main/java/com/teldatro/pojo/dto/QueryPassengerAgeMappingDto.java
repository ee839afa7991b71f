package com.teldatro.pojo.dto;

import lombok.Data;

@Data
public class QueryPassengerAgeMappingDto {

    /**
     * 主键ID
     */
    private Integer id;

    /**
     * 设备年龄调整范围 起 --year
     */
    private Integer deviceAgeStart;

    /**
     * 设备年龄调整范围 止 --year
     */
    private Integer deviceAgeEnd;

    /**
     * 实际年龄调整范围 起 --year
     */
    private Integer adjustAgeStart;

    /**
     * 实际年龄调整范围 止 --year
     */
    private Integer adjustAgeEnd;

}
