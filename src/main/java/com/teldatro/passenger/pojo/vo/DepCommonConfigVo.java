/*
 * Carries one department's key and value configuration entry plus an enterprise switch, with
 * Lombok chained setters.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DepCommonConfigVo {

  private Integer depId;

  private String configKey;

  private String configValue;
  /**
   * 是否开启开关
   */
  private Boolean enableEnterprise;
}
