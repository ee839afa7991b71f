package com.teldatro.passenger.core.entity;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 企业能力: one capability an enterprise has opened. capability holds a CAPABILITY value.
 */
@Data
@Accessors(chain = true)
public class EnterpriseCapability implements Serializable {

    private static final long serialVersionUID = -1837260441586370145L;

    private Integer capability;

    /**
     * Capability codes. Each value is distinct, since PassengerConstantVo keys a map by them.
     */
    public enum CAPABILITY {
        /**
         * 试衣
         */
        FITTING(1),
        /**
         * 楼梯(楼层客流)
         */
        STAIRCASE(2),
        /**
         * 收银
         */
        CASHIER(3),
        /**
         * 驻留时长
         */
        DWELL_TIME(4),
        /**
         * 出店客流
         */
        OUT(5),
        /**
         * 导购价格
         */
        GUIDE_PRICE(6);

        private final Integer value;

        CAPABILITY(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }
}
