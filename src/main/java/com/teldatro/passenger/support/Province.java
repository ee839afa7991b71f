package com.teldatro.passenger.support;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 省份. Used as a map key, so equality is by code and name.
 */
@Data
@Accessors(chain = true)
public class Province implements Serializable {

    private static final long serialVersionUID = 3170425680916645193L;

    private String code;

    private String name;
}
