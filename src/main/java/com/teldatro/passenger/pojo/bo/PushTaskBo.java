/*
 * Serializable holder of nine task settings. Lombok @Data generates getters, setters, equals,
 * hashCode and toString, and with no defaults every unset field stays null.
 */
package com.teldatro.passenger.pojo.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class PushTaskBo implements Serializable {
    private static final long serialVersionUID = 6070844931932456361L;
    private Integer id;
    private Integer taskIndex;
    private Boolean hasPrimaryAge;
    private Boolean hasDuplicatedFlow;
    private Integer taskType;
    private Integer enterpriseId;
    private Integer cycMinute;
    private Integer currentLimiting;
    private Integer depId;
}
