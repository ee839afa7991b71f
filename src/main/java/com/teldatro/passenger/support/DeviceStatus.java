/*
 * Serializable device record holding its identity, owning department and enterprise, type and
 * capability strings, an integer start/end window, passenger-flow and hotspot markers, and its
 * product areas; Lombok supplies accessors, chaining setters and the no-arg constructor.
 */
package com.teldatro.passenger.support;

import com.teldatro.passenger.core.entity.DeviceProductArea;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

@Data
@Accessors(chain = true)
@NoArgsConstructor
public class DeviceStatus implements Serializable {

    private static final long serialVersionUID = -5326772189827404639L;

    private Integer id;

    private String name;

    private String mac;

    private Integer channelId;

    private Integer depId;

    private Integer enterpriseId;

    private Integer dType;

    private String deviceType;

    private String capability;

    private String extendCapacity;

    private Integer startTime;

    private Integer endTime;

    private Boolean passFlowUseDepTimeFlag;

    private Integer isPassengerFlow;

    private Integer isHotspot;

    /**
     * The generated accessors store and return this list by reference, and the generated equals
     * and hashCode include it.
     */
    private List<DeviceProductArea> deviceProductAreas;
}
