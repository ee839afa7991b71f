package com.teldatro.passenger.config;

import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The sharding starter names its data source "shardingDataSource"; the MySQL session factory, its
 * transaction manager and the health check take the bean named "dataSource". That name is made an
 * alias of the sharding one, so every MySQL statement goes through the month-table routing of the
 * logic tables (spring.shardingsphere in application.yml).
 */
@Configuration
public class ShardingDataSourceConfig {

    @Bean
    public static BeanFactoryPostProcessor shardingDataSourceAlias() {
        return beanFactory -> beanFactory.registerAlias("shardingDataSource", "dataSource");
    }
}
