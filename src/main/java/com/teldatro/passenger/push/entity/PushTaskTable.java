/*
 * Describes one table of a push task, with its URL, headers, age config type and fields, as a
 * serializable Lombok bean.
 */
package com.teldatro.passenger.push.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public class PushTaskTable implements Serializable {

    private static final long serialVersionUID = 645046341255449446L;

    private Integer id;

    private Integer tableIndex;

    private Integer taskId;

    private String pushUrl;

    private List<TablePushHeader> pushHeaders;

    private Integer ageConfigType;

    private List<PushTaskTableField> fields;
}
