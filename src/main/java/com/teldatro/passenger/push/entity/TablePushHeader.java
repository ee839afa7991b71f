package com.teldatro.passenger.push.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 推送请求头: one HTTP header sent with a table's push. Stored with its table as JSON text.
 */
@Data
@EqualsAndHashCode
public class TablePushHeader implements Serializable {

    private static final long serialVersionUID = 2671950384157206471L;

    private String key;

    private String value;
}
