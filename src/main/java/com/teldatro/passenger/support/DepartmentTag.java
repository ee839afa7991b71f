/*
 * Serializable tag record holding an id, name, type, parent id, sort order and the departments
 * under the tag; Lombok generates accessors, chaining setters, equals and hashCode.
 */
package com.teldatro.passenger.support;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

@Data
@Accessors(chain = true)
public class DepartmentTag implements Serializable {

    private static final long serialVersionUID = 6472877170620891183L;

    private Integer tagId;

    private String tagName;

    private Integer tagType;

    private Integer parentId;

    private Integer sort;

    private List<Department> departmentList;
}
