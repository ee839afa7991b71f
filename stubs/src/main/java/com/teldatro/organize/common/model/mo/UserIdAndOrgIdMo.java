package com.teldatro.organize.common.model.mo;

import java.io.Serializable;

import lombok.Data;

/**
 * 按组织查询用户可见门店
 * <p>
 * Stand-in for the organisation service's request, written from the program's calls. groupId is
 * the enterprise.
 */
@Data
public class UserIdAndOrgIdMo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer groupId;

    private Integer organizeId;

    private Integer userId;
}
