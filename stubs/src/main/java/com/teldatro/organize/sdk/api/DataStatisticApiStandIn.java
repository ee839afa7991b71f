package com.teldatro.organize.sdk.api;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.mo.DataStatisticMo;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the organisation service's DataStatisticApi, written from the program's calls. A
 * report is kept in stub_data_statistic, one row a module and day; a later report of the same day
 * replaces the count.
 */
@Component("dataStatisticApi")
public class DataStatisticApiStandIn implements DataStatisticApi {

    private final NamedParameterJdbcTemplate jdbc;

    public DataStatisticApiStandIn(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    @Override
    public BaseResult<Boolean> postData(DataStatisticMo mo) {
        if (mo == null || mo.getModule() == null || mo.getDate() == null) {
            return BaseResult.error("module and date are required");
        }
        jdbc.update("INSERT INTO stub_data_statistic (module, stat_date, new_dep_count) VALUES (:module, :date, :count)"
                        + " ON DUPLICATE KEY UPDATE new_dep_count = VALUES(new_dep_count)",
                new MapSqlParameterSource("module", mo.getModule().name()).addValue("date", mo.getDate())
                        .addValue("count", mo.getNewDepCount()));
        return BaseResult.success(true);
    }
}
