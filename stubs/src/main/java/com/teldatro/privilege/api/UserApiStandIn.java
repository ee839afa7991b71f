package com.teldatro.privilege.api;

import com.teldatro.privilege.response.BaseResult;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the privilege service's UserApi, written from the program's calls. Users are the
 * rows of stub_user; a user who is not in the enterprise is refused.
 */
@Component("userApi")
public class UserApiStandIn implements UserApi {

    private final NamedParameterJdbcTemplate jdbc;

    public UserApiStandIn(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    @Override
    public BaseResult<Boolean> isSuperAdmin(Integer userId, Integer enterpriseId) {
        List<Integer> flags = jdbc.queryForList("SELECT is_super_admin FROM stub_user"
                        + " WHERE id = :userId AND enterprise_id = :enterpriseId",
                new MapSqlParameterSource("userId", userId).addValue("enterpriseId", enterpriseId), Integer.class);
        return flags.isEmpty() ? BaseResult.error("no such user in the enterprise") : BaseResult.success(flags.get(0) == 1);
    }
}
