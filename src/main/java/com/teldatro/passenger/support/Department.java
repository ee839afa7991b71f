/*
 * A serializable store record with its owning enterprise id. Lombok generates accessors and
 * equality, and its setters return this.
 */
package com.teldatro.passenger.support;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 门店(部门)
 */
@Data
@Accessors(chain = true)
public class Department implements Serializable {

    private static final long serialVersionUID = -1549731720983025174L;

    private Integer id;

    private String name;

    private Integer enterpriseId;
}
