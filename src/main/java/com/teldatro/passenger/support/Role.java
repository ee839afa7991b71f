package com.teldatro.passenger.support;

import lombok.Data;

import java.io.Serializable;

/**
 * 角色, returned by RoleRepository; nothing reads its fields yet.
 */
@Data
public class Role implements Serializable {

    private static final long serialVersionUID = 4470628915334037710L;
}
