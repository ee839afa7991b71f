/*
 * One detail row per face event; Lombok @Data generates its accessors.
 */
package com.teldatro.passenger.pojo;

import lombok.Data;

import java.util.Date;

/**
 * 人脸明细表逐事件结果行：用于承接明细事件
 */
@Data
public class FaceDwellDetailRow {

    private String faceId;
    private Date recordTime;
    private Long stayTime;
    private Integer biz;
}
