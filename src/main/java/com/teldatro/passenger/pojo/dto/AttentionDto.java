/*
 * Groups the people bound to one band or watch under that device's MAC value.
 */
package com.teldatro.passenger.pojo.dto;

import java.util.List;

import lombok.Data;

@Data
public class AttentionDto {

    /**
     * 手环或手表MAC值
     */
    private String devMac;

    /**
     * 集合内为一个手环/手表所绑定的所有人员
     */
    private List<AttentionInfoDto> attentionInfo;
}
