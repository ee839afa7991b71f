package com.teldatro.passenger.support;

import lombok.Data;

import java.io.Serializable;

/**
 * 主体下的门店, returned by DepartmentRepository; nothing reads its fields yet.
 */
@Data
public class SubjectDepartment implements Serializable {

    private static final long serialVersionUID = 1902473860531176029L;
}
