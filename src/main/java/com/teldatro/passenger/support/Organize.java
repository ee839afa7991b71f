package com.teldatro.passenger.support;

import lombok.Data;

import java.io.Serializable;

/**
 * 组织, returned by OrganizeRepository; nothing reads its fields yet.
 */
@Data
public class Organize implements Serializable {

    private static final long serialVersionUID = -6749361206843559102L;
}
