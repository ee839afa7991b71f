/*
 * Describes a named product composition for a department, made of per-area product, tag and device
 * rows held in a nested class, plus two lists of device ids; Lombok chained setters let each level
 * be built fluently.
 */
package com.teldatro.passenger.pojo.vo;

import java.util.List;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DepComposeProductConfigVo {

  private Integer composeId;

  private String composeName;

  private Integer depId;

  private Integer type;

  private List<DepComposeProductAreaConfigVo> productAreaConfigs;

  private List<Integer> notComposeDeviceIds;

  private List<Integer> deviceIds;

  @Data
  @Accessors(chain = true)
  public static class DepComposeProductAreaConfigVo {

    private Integer type;

    private Integer productAreaId;

    private Integer productId;

    private String productName;

    private Integer tagId;

    private String tagName;

    private Integer deviceId;

    private String deviceName;

    private String mac;

    private Integer tagType;
  }
}
