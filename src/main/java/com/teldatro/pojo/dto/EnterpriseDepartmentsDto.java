/*
 * Serializable pairing of one enterprise id with the list of its store ids, with Lombok-generated
 * accessors and equality.
 */
package com.teldatro.pojo.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 企业及其门店
 **/
@Data
public class EnterpriseDepartmentsDto implements Serializable {

    private static final long serialVersionUID = 1620949838750917264L;

    /**
     * 企业id
     */
    private Integer enterpriseId;
    /**
     * 门店id列表
     */
    private List<Integer> depIds;
}
