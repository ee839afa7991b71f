/*
 * Builds a MyBatis-Plus session factory for ClickHouse from its own Hikari pool, the XML mapper
 * files under mybatis/ck and a configuration made here, then wraps it in a template bean. The
 * scanned mappers look the factory up by its bean name, so renaming either bean breaks them.
 */
package com.teldatro.passenger.ck.config;

import com.baomidou.mybatisplus.core.MybatisConfiguration;
import com.baomidou.mybatisplus.core.config.GlobalConfig;
import com.baomidou.mybatisplus.core.toolkit.GlobalConfigUtils;
import com.baomidou.mybatisplus.extension.spring.MybatisSqlSessionFactoryBean;
import com.teldatro.passenger.ck.handler.ClickHouseLocalDateTimeTypeHandler;
import com.zaxxer.hikari.HikariDataSource;

import java.time.LocalDateTime;

import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.type.JdbcType;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * ClickHouse mappers bind to ckSqlSessionFactory by name. Its data source is not a bean, so the
 * MySQL "dataSource" stays the one that auto-configuration and transactions use; the factory has
 * a GlobalConfig of its own, so ServiceImpl batch calls of ClickHouse services reach ClickHouse.
 * LocalDateTime values go through ClickHouseLocalDateTimeTypeHandler, as the driver handles none.
 */
@Configuration
@MapperScan(basePackages = "com.teldatro.passenger.ck.mapper", sqlSessionFactoryRef = "ckSqlSessionFactory")
public class ClickHouseMyBatisConfig {

    @Bean("ckSqlSessionFactory")
    public SqlSessionFactory ckSqlSessionFactory(@Value("${clickhouse.url}") String url,
                                                 @Value("${clickhouse.username}") String username,
                                                 @Value("${clickhouse.password:}") String password) throws Exception {
        HikariDataSource ds = new HikariDataSource();
        ds.setDriverClassName("ru.yandex.clickhouse.ClickHouseDriver");
        ds.setJdbcUrl(url);
        ds.setUsername(username);
        // clickhouse.password may be left unset: the trailing colon in the placeholder makes it
        // default to an empty string.
        ds.setPassword(password);
        ds.setPoolName("clickhouse");
        final MybatisSqlSessionFactoryBean b = new MybatisSqlSessionFactoryBean();
        b.setDataSource(ds);
        // classpath* searches every classpath root and jar, and ** matches any depth, so a file
        // such as mybatis/ck/a/b/X.xml is loaded too.
        b.setMapperLocations(new PathMatchingResourcePatternResolver().getResources("classpath*:mybatis/ck/**/*.xml"));
        MybatisConfiguration conf = new MybatisConfiguration();
        // Columns such as dep_id fill properties such as depId without an alias or resultMap.
        conf.setMapUnderscoreToCamelCase(true);
        // A null parameter given no jdbcType is bound as NULL instead of MyBatis's default OTHER.
        conf.setJdbcTypeForNull(JdbcType.NULL);
        // The handler is registered on this configuration only, so the MySQL factory's
        // LocalDateTime handling does not change.
        conf.getTypeHandlerRegistry().register(LocalDateTime.class, new ClickHouseLocalDateTimeTypeHandler());
        b.setConfiguration(conf);
        // defaults() returns a new GlobalConfig, not the one the MySQL factory holds.
        GlobalConfig globalConfig = GlobalConfigUtils.defaults();
        globalConfig.setBanner(false);
        b.setGlobalConfig(globalConfig);
        // getObject builds the factory from everything set above, so every setting must come
        // before this call.
        return b.getObject();
    }

    @Bean("ckSqlSessionTemplate")
    public SqlSessionTemplate ckSqlSessionTemplate(@Qualifier("ckSqlSessionFactory") SqlSessionFactory sf) {
        // The template is thread-safe and opens and closes a session around each mapper call, so
        // one instance serves every caller.
        return new SqlSessionTemplate(sf);
    }
}
