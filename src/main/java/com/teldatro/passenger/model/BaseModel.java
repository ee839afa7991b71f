package com.teldatro.passenger.model;

import lombok.Data;

/**
 * Columns shared by the models that extend it. MyBatis-Plus maps inherited fields too, so each
 * subclass table carries an enterprise_id column.
 */
@Data
public class BaseModel {

    /**
     * 企业id
     */
    private Integer enterpriseId;
}
