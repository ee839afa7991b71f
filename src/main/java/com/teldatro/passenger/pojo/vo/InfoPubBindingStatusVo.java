/*
 * Holds one device status id together with the products bound to it, where each product entry
 * pairs a product id with an info-pub MAC string.
 */
package com.teldatro.passenger.pojo.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class InfoPubBindingStatusVo implements Serializable {

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = -2631661248354281016L;

    /**
     * 分人群终端ID
     */
    private Integer deviceStatusId;

    /**
     * 绑定业态ID
     */
    private List<ProductBindingStatusVo> productBindingStatusList;

    /**
     * Being static and Serializable lets entries serialize as part of the outer object without
     * needing an enclosing instance.
     */
    @Data
    public static class ProductBindingStatusVo implements Serializable {

        /**
         * 业态ID
         */
        private Integer productId;

        /**
         * 信息机Mac
         */
        private String infoPubMac;
    }
}
