package com.teldatro.passenger.config;

import com.zaxxer.hikari.HikariDataSource;

import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * Two data sources over the same MySQL database. The ShardingSphere starter's shardingDataSource
 * routes the logic tables pf_batch_counter, pf_batch_member and is_customer_flow to their month
 * tables; every other statement goes through the plain pool named dataSource, which MyBatis and the
 * transaction manager use.
 */
@Configuration
public class ShardingDataSourceConfig {

    @Primary
    @Bean("dataSource")
    @ConfigurationProperties("spring.datasource.hikari")
    public HikariDataSource dataSource(DataSourceProperties properties) {
        return properties.initializeDataSourceBuilder().type(HikariDataSource.class).build();
    }
}
