/*
 * Wraps every method annotated with ApiPerformanceLog in around advice. The advice logs a start
 * line, runs the method, logs and rethrows any error, and in every case logs the elapsed
 * milliseconds. Each line carries the declaring type's simple name, the method name, the
 * annotation's description and the trace ID read from the MDC under TRACE_ID. That trace ID is
 * null when the calling thread has not set it.
 */
package com.teldatro.passenger.config.aspect;

import com.teldatro.passenger.annotation.ApiPerformanceLog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.stereotype.Component;

/**
 * API 性能监控 AOP 切面
 * <p>
 * 统一拦截所有被 @ApiPerformanceLog 注解标记的 API，
 * 并自动记录其执行耗时及 TraceID
 */
@Aspect
@Component
public class PerformanceAspect {

    private static final Logger log = LoggerFactory.getLogger(PerformanceAspect.class);

    /**
     * 切点：拦截任何被 @ApiPerformanceLog 注解的方法
     *
     * @annotation(logAnnotation) 语法直接将注解对象绑定到方法参数中
     */
    @Around("@annotation(logAnnotation)")
    public Object profileAnnotatedApis(ProceedingJoinPoint pjp, ApiPerformanceLog logAnnotation) throws Throwable {
        // 1. 获取方法签名和注解内容
        long startTime = System.currentTimeMillis();
        MethodSignature signature = (MethodSignature) pjp.getSignature();
        String className = signature.getDeclaringType().getSimpleName();
        String methodName = signature.getName();
        String apiDescription = logAnnotation.value(); // 获取注解中定义的描述
        
        // 2. 从 MDC 获取 TraceID
        String traceId = MDC.get("TRACE_ID");
        
        // 3. 记录开始日志
        log.info("[API_START] {}.{} - {} START. TraceID: {}", 
                 className, methodName, apiDescription, traceId);
        
        try {
            // 4. 执行目标方法
            Object result = pjp.proceed();
            
            return result;
            
        } catch (Throwable e) {
            // 5. 记录异常
            log.error("[API_ERROR] {}.{} FAILED. TraceID: {}", 
                      className, methodName, traceId, e);
            // The error line passes the exception as a fourth argument for three placeholders, so
            // SLF4J logs its stack trace. Rethrowing the same Throwable leaves the caller's error
            // handling unchanged.
            throw e;
        } finally {
            // 6. 计算耗时并记录结果
            long endTime = System.currentTimeMillis();
            // The duration is wall-clock time measured from before the signature lookups and the
            // start log, so it includes them. A failing call logs both API_ERROR and this API_PERF
            // line.
            long duration = endTime - startTime;

            log.info("[API_PERF] {}.{} - {} finished in {} ms. TraceID: {}",
                     className, methodName, apiDescription, duration, traceId);
        }
    }
}
