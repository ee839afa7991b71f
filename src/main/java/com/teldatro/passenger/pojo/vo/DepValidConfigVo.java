/*
 * Holds a valid-flow switch and the stay time counted as valid.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DepValidConfigVo {

  private Boolean validFlowEnable;

  /**
   * 有效停留时间
   */
  private Integer stayTime;
}
