/*
 * Links a task to an enterprise and department by id; without Lombok, its private fields have no
 * accessors.
 */
package com.teldatro.passenger.push.entity;

import java.io.Serializable;

public class PushTaskTarget implements Serializable {

    private static final long serialVersionUID = -3810004283780245571L;

    private Integer id;

    private Integer taskId;

    private Integer enterpriseId;

    private Integer depId;
}
