/*
 * Holds the signed-in user's id, login name, display name and enterprise id. Lombok gives
 * accessors, equality over all four fields, and setters that return this.
 */
package com.teldatro.passenger.support;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 当前用户, built from the signed-in UserPojo by Authenticator.getUser.
 */
@Data
@Accessors(chain = true)
public class User implements Serializable {

    private static final long serialVersionUID = 6603175927430187942L;

    private Integer id;

    private String userName;

    private String showName;

    private Integer enterpriseId;
}
