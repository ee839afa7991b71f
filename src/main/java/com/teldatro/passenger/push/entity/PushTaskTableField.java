package com.teldatro.passenger.push.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 推送表字段: one field of a PushTaskTable, in fieldIndex order.
 */
@Data
@EqualsAndHashCode
public class PushTaskTableField implements Serializable {

    private static final long serialVersionUID = -5014836529721944613L;

    private Integer id;

    private Integer tableId;

    private String name;

    private Integer fieldIndex;
}
