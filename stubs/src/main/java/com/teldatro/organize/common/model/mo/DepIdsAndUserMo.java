package com.teldatro.organize.common.model.mo;

import java.io.Serializable;

import lombok.Data;

/**
 * 按组织查询用户可见门店
 * <p>
 * Stand-in for the organisation service's request, written from the program's calls. organizeId
 * holds comma-joined organisation ids, e.g. "3,7"; userGroupId is the enterprise.
 */
@Data
public class DepIdsAndUserMo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String organizeId;

    private Integer userGroupId;

    private Integer userId;
}
