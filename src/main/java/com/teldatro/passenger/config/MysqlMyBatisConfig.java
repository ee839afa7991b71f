/*
 * Builds the primary MyBatis setup over the bean named dataSource: a session factory, a template
 * bound to it and a JDBC transaction manager on the same DataSource. The mapper scan ties
 * interfaces in both listed packages to that factory. The factory loads XML mappers from the
 * classpath, maps underscore columns to camel-case properties, and registers the pagination
 * interceptor and fill handler from other beans. @Primary makes each bean the default when another
 * of the same type exists.
 */
package com.teldatro.passenger.config;

import com.baomidou.mybatisplus.autoconfigure.MybatisPlusProperties;
import com.baomidou.mybatisplus.core.MybatisConfiguration;
import com.baomidou.mybatisplus.core.config.GlobalConfig;
import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;
import com.baomidou.mybatisplus.extension.spring.MybatisSqlSessionFactoryBean;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.type.JdbcType;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;

@Configuration
@MapperScan(
    // 指定mapper文件的位置
    basePackages = {"com.teldatro.mapper",  "com.teldatro.passenger.mapper"},
    // Spring托管的SqlSessionFactory
    sqlSessionFactoryRef = "mysqlSqlSessionFactory"
)
public class MysqlMyBatisConfig {

    @Autowired
    private PaginationInterceptor paginationInterceptor;

    @Autowired
    private MybatisPlusProperties mybatisPlusProperties;

    @Autowired
    private MyMetaObjectHandler myMetaObjectHandler;

    @Primary
    @Bean("mysqlSqlSessionFactory")
    public SqlSessionFactory mysqlSqlSessionFactory(@Qualifier("dataSource") DataSource ds) throws Exception {
        final MybatisSqlSessionFactoryBean b = new MybatisSqlSessionFactoryBean();
        b.setDataSource(ds);
        // 设置MyBatis的mapper文件位置
        b.setMapperLocations(new PathMatchingResourcePatternResolver().getResources("classpath*:mybatis/mappers/**/*.xml"));
        // A fresh MybatisConfiguration is built here, so only the settings made in the next lines
        // apply; only the global config is taken from MybatisPlusProperties.
        MybatisConfiguration conf = new MybatisConfiguration();
        conf.setMapUnderscoreToCamelCase(true);
        // Null parameters are bound with JdbcType.NULL rather than the default OTHER.
        conf.setJdbcTypeForNull(JdbcType.NULL);
        conf.addInterceptor(paginationInterceptor);
        b.setConfiguration(conf);
        // 获取 mybatis-plus 全局配置
        GlobalConfig globalConfig = this.mybatisPlusProperties.getGlobalConfig();
        // 设置填充处理器
        globalConfig.setMetaObjectHandler(myMetaObjectHandler);
        // The global config carries the meta-object handler, which MyBatis-Plus calls to fill
        // fields on insert and update.
        b.setGlobalConfig(globalConfig);
        // getObject builds the factory from everything set above, so every setter must come before
        // it.
        return b.getObject();
    }

    @Primary
    @Bean("mysqlSqlSessionTemplate")
    public SqlSessionTemplate mysqlSqlSessionTemplate(@Qualifier("mysqlSqlSessionFactory") SqlSessionFactory sf) {
        return new SqlSessionTemplate(sf);
    }

    @Primary
    @Bean("mysqlTxManager")
    public DataSourceTransactionManager mysqlTxManager(@Qualifier("dataSource") DataSource ds) {
        // Uses the same DataSource as the session factory, so calls made through the template join
        // the transactions this manager starts.
        return new DataSourceTransactionManager(ds);
    }
}
