package com.teldatro.organize.common.model.mo;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

/**
 * 数据统计上报
 * <p>
 * Stand-in for the organisation service's request, written from the program's calls: the number
 * of stores a module added on a day.
 */
@Data
public class DataStatisticMo implements Serializable {

    private static final long serialVersionUID = 1L;

    private DataStatisticModule module;

    private LocalDate date;

    private Integer newDepCount;
}
