package com.teldatro.util;

import java.util.Objects;

/**
 * 客流标签工具类
 **/
public class FlowTagUtils {

    /**
     * 主出入口
     */
    private static final int PRIMARY_PORT = 1;
    /**
     * 店外（过店客流）
     */
    private static final int OUTSIDE = 2;
    /**
     * 自定义标签
     */
    private static final int CUSTOM = -1;

    /**
     * 过店客流标签类型
     */
    private static final int PASS_BY_TAG_TYPE = 6;
    /**
     * 系统标签排序编码的起点，排在主出入口和店外之后
     */
    private static final int SYSTEM_TAG_BASE = 10;

    /**
     * 标签排序编码：主出入口 1，店外（过店客流）2，其余系统标签 10 + 标签类型，自定义标签 -1。
     * A custom tag (canDelete 1) or a system tag without a type has no type name of its own, so it
     * gets -1 and is shown by its tag name.
     */
    public static int getTagCode(Integer tagType, Integer isPrimaryPort, Integer canDelete) {
        if (Objects.equals(isPrimaryPort, 1)) {
            return PRIMARY_PORT;
        }
        if (Objects.equals(tagType, PASS_BY_TAG_TYPE)) {
            return OUTSIDE;
        }
        if (Objects.equals(canDelete, 1) || tagType == null) {
            return CUSTOM;
        }
        return SYSTEM_TAG_BASE + tagType;
    }
}
