/*
 * Provides the MyBatis-Plus pagination interceptor that MysqlMyBatisConfig adds to its session
 * factory.
 */
package com.teldatro.passenger.config;

import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;
import com.baomidou.mybatisplus.extension.plugins.pagination.optimize.JsqlParserCountOptimize;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MybatisPlusConfig {

    @Bean
    public PaginationInterceptor paginationInterceptor() {
        // The limit of -1 set below removes the cap on rows per page.
        PaginationInterceptor paginationInterceptor = new PaginationInterceptor();

		// MySql分页极限处理
		paginationInterceptor.setLimit(-1L);
        // Count queries are rewritten through JSqlParser, and true enables its join optimization.
        paginationInterceptor.setCountSqlParser(new JsqlParserCountOptimize(true));

        return paginationInterceptor;
    }
}
