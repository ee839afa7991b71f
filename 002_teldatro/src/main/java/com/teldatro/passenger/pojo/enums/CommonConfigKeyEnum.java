/*
 * Enumerates configuration entries, each constant carrying a fixed string key that callers read
 * through getKey.
 */
package com.teldatro.passenger.pojo.enums;

/**
 * 配置Key枚举类 以驼峰命名法命名
 **/
public enum CommonConfigKeyEnum {

    SPECIAL_UNIFORM_CORRECTIONS("specialuniformCorrections"),
    INDICATOR_CONFIG("indicatorConfig"),
    VALID_PASSENGER_FLOW("validPassengerFlow"),
    DESCENTE("descente"),
    MEAN_ANALYSIS("meanAnalysis"),
    DESCENTE_KANBAN("descenteKanban"),
    SINGLE_STORE_COMPARISON("singleStoreComparison"),
    MULTI_STORE_COMPARISON("multiStoreComparison"),
    STAFF_CORRECTIONS("staffCorrections"),
    ;

    /**
     * Set only by the constructor and without a setter, so each constant's key stays fixed for the
     * whole run.
     */
    private String key;

    CommonConfigKeyEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
