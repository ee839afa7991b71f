/*
 * Defines the thread pool that callers select by the bean name asyncServiceExecutor.
 */
package com.teldatro.passenger.config;

import java.util.concurrent.Executor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * The executor that services hand their after-commit work to.
 */
@Configuration
public class AsyncExecutorConfig {

    @Bean("asyncServiceExecutor")
    public Executor asyncServiceExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        // Threads grow past the 2 core threads only once the 1000-task queue is full. With 4
        // threads running and the queue full, a new task is rejected.
        executor.setCorePoolSize(2);
        executor.setMaxPoolSize(4);
        executor.setQueueCapacity(1000);
        executor.setThreadNamePrefix("async-service-");
        executor.initialize();
        return executor;
    }
}
