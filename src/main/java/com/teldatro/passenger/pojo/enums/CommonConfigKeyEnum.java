/*
 * Lists the keys used to read entries from the basic configuration table, each constant carrying
 * only its string key. The key text does not follow the constant name, for example
 * SPECIAL_UNIFORM_CORRECTIONS maps to "specialuniformCorrections" and DESCENTE_KANBAN maps to
 * "descenteKanban". Lookups must therefore use getKey rather than name() or toString().
 */
package com.teldatro.passenger.pojo.enums;

/**
 * 基础数据配置表配置key值
 */
public enum CommonConfigKeyEnum {

    /**
     * 特殊修正区域配置
     */
    SPECIAL_UNIFORM_CORRECTIONS("specialuniformCorrections"),

    /**
     * 指标key值
     */
    INDICATOR_CONFIG("indicatorConfig"),
    /**
     * 有效客流配置
     */
    VALID_PASSENGER_FLOW("validPassengerFlow"),

    /**
     * 实时走势
     */
    DESCENTE("descente"),

    /**
     * 权重配置
     */
    MEAN_ANALYSIS("meanAnalysis"),
    /**
     * 实时看板
     */
    DESCENTE_KANBAN("descenteKanban"),

    /**
     * 单店对比
     */
    SINGLE_STORE_COMPARISON("singleStoreComparison"),
    /**
     * 多店对比
     */
    MULTI_STORE_COMPARISON("multiStoreComparison"),
    /**
     * 导购修正
     */
    STAFF_CORRECTIONS("staffCorrections"),
    /**
     * 指标概况
     */
    RATE("rate"),
    /**
     * 报警配置
     */
    PERSONNEL_ENTER_WARNING_RULE("personnelEnterWarningRule"),
    /**
     * 客流元数据配置
     */
    BUSINESS_COCKPIT("businessCockpit"),
    /**
     *转化率：有效客流对应现在（到店）转化率，进店对应以前（出入口统计）的转化率，过店对应现在（过店）的转化率
     */
    CUSTOMIZED_TRANSFORM_RATE_CONFIG("customizedTransformRateConfig"),

    /**
     * 福省客流模式
     */
    FAUX_PROVINCE_DEP_PEOPLE_DATA("fauxProvinceDepPeopleData"),

    /**
     * 视频服务-式样校准-二次比对校准开关
     */
    CLERK_SECOND_JUDGE_CONFIG("clerkSecondJudgeConfig"),

    /**
     * 0元设备有效客流
     */
    DEP_VALID_PASSENGER_FLOW("depValidPassengerFlow"),

    /**
     * 设备类型在过店则将待确认的判定为过店
     */
    DEP_WANDERING_PASSENGER_FLOW("depWanderingPassengerFlow"),
    /**
     * 组织滞留时间指标
     */
    PERSON_STAY_TIME_CONFIG_SWITCH("personStayTimeConfigSwitch");

    /**
     * Set only by the constructor and exposed without a setter, so each constant's key stays the
     * same for the life of the enum.
     */
    private String key;

    public String getKey() {
        return key;
    }

    CommonConfigKeyEnum(String key) {
        this.key = key;
    }
}
