package com.teldatro.organize.common.model.mo;

/**
 * 数据统计模块
 * <p>
 * Stand-in for the organisation service's module names, written from the program's calls.
 */
public enum DataStatisticModule {
    /**
     * 客流
     */
    PASSENGER
}
