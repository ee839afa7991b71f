/*
 * Holds one in/out count record for a store tag at a recorded time, with chained Lombok setters.
 */
package com.teldatro.passenger.core.valueobject;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

@NoArgsConstructor
@Data
@Accessors(chain = true)
public class CustomerFlowDetail implements Serializable {

    private static final long serialVersionUID = 707752832528396722L;

    private Integer depId;

    private String mac;

    private Date recordTime;

    /**
     * The counts start at 0 rather than null, so a record built without setting them reads as zero
     * traffic.
     */
    private Integer inCount = 0;

    private Integer outCount = 0;

    private Integer tagId;

    private Integer enterpriseId;

    /**
     * 是否在营业时间内
     */
    private Integer isOnBusinessTime = 0;
}
