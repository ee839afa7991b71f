/*
 * Serializable settings holder whose chained setters return the object; a new instance starts
 * disabled, with storeVisits set to 3.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class ClerkSecondJudgeConfigVo implements Serializable {

    private static final long serialVersionUID = 5861957019475881724L;

    private Boolean enable = false;

    private Integer storeVisits = 3;

}
