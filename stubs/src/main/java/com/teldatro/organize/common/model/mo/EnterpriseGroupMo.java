package com.teldatro.organize.common.model.mo;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业
 * <p>
 * Stand-in for the organisation service's enterprise, written from the program's calls.
 */
@Data
public class EnterpriseGroupMo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
}
