/*
 * Lombok generates accessors, equality over id and name, and setters that return this, so a node
 * is built in one chained expression.
 */
package com.teldatro.passenger.support;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 组织节点 (id and name only)
 */
@Data
@Accessors(chain = true)
public class SimpleOrgNode implements Serializable {

    private static final long serialVersionUID = -8253616870142398571L;

    private Integer id;

    private String name;
}
