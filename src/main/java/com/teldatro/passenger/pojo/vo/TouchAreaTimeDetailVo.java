/*
 * Holds a touch count for one touch area and department at a given time string. Setters return
 * this so calls can chain.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class TouchAreaTimeDetailVo {

    private String time;

    private Integer touchNum;

    private Integer touchId;

    private Integer depId;
}
