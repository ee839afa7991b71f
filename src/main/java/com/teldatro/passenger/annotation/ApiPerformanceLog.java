package com.teldatro.passenger.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * API 性能日志注解
 * 
 * <p>标记需要记录性能日志的 Controller 方法。
 * 该注解用于标识需要记录请求耗时和性能指标的API端点。
 * 
 * <p>使用示例：
 * <pre>
 * {@code
 * @ApiPerformanceLog("按区域统计接口")
 * @GetMapping("/area")
 * public Result<Map<Integer, EntryAggregateDTO.StatsData>> getAreaStatissDetail(...) {
 *     // 方法实现
 * }
 * }
 * </pre>
 * 
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiPerformanceLog {
    
    /**
     * API 描述信息
     * 
     * <p>用于在日志中标识该API的业务功能，便于日志分析和问题定位。
     * 
     * @return API 描述信息
     */
    String value() default "API Request";
}
