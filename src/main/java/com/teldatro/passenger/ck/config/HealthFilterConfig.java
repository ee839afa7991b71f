/*
 * Registers an Actuator health indicator for the database reached through the bean qualified as
 * dataSource.
 */
package com.teldatro.passenger.ck.config;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.actuate.health.HealthIndicator;
import org.springframework.boot.actuate.jdbc.DataSourceHealthIndicator;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class HealthFilterConfig {
    // Provide DB HealthIndicator backed by the "dataSource" bean
    @Bean
    public HealthIndicator dbHealthIndicator(@Qualifier("dataSource") DataSource dataSource) {
        // Spring Boot drops the HealthIndicator suffix from the bean name dbHealthIndicator, so
        // this check is listed under the key db.
        return new DataSourceHealthIndicator(dataSource);
    }
}
