/*
 * Starts the Spring Boot application, scanning components under com.teldatro and enabling
 * scheduled tasks and JetCache's created caches. Method caching covers only classes under
 * com.teldatro.passenger.
 */
package com.teldatro.passenger;

import com.alicp.jetcache.anno.config.EnableCreateCacheAnnotation;
import com.alicp.jetcache.anno.config.EnableMethodCache;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Start of the passenger-flow back end.
 */
@SpringBootApplication(scanBasePackages = "com.teldatro")
@EnableScheduling
@EnableCreateCacheAnnotation
@EnableMethodCache(basePackages = "com.teldatro.passenger")
public class PassengerApplication {

    public static void main(String[] args) {
        // Spring Boot reads the command-line arguments as property overrides.
        SpringApplication.run(PassengerApplication.class, args);
    }
}
