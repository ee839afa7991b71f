/*
 * Base holding one nullable integer type code that subclasses inherit.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;

@Data
public class InterfaceAllowsType {
    private Integer interfaceAllowsType;

}
