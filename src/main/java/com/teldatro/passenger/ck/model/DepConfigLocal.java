/*
 * Holds a department id with eight Integer stay-time values. Lombok generates accessors, equals,
 * hashCode and toString, and any field not set stays null.
 */
package com.teldatro.passenger.ck.model;

import lombok.Data;

@Data
public class DepConfigLocal {

    private Integer depId;

    private Integer validFlowStayTime;

    private Integer holdStayTime;

    private Integer wanderingLeftStayTime;

    private Integer wanderingRightStayTime;

    private Integer likeLeftStayTime;

    private Integer likeRightStayTime;

    private Integer wantBuyLeftStayTime;

    private Integer wantBuyRightStayTime;

}
