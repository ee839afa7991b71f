/*
 * Holds one x/y coordinate pair.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;

/**
 * Both coordinates are boxed Doubles and may be null.
 */
@Data
public class PointDto {

    /**
     * x坐标
     */
    private Double pointX;

    /**
     * y坐标
     */
    private Double pointY;

}
