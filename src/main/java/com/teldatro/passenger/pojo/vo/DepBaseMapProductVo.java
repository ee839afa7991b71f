/*
 * Holds one product category placed on a floor plan for a department; Lombok generates the
 * accessors, and its setters return this so calls can be chained.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DepBaseMapProductVo {

  private Integer baseMapProductId;
  /**
   * 平面图id
   */
  private Integer baseMapId;
  /**
   * 分区id
   */
  private Integer productAreaId;
  /**
   * 品类id
   */
  private Integer productId;
  /**
   * 品类名称
   */
  private String productName;
  /**
   * 组织id
   */
  private Integer depId;

  /**
   * Boxed, so it can be null as well as true or false.
   */
  private Boolean bind;
  /**
   * 点位
   */
  private String points;
}
