package com.teldatro.organize.sdk.api;

import com.teldatro.organize.common.base.BaseResult;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the organisation service's UserDepPrivilegeApi, written from the program's calls.
 * A user may see the stores listed for him in stub_user_dep_privilege; the enterprise of a store is
 * its group_id in stub_department.
 */
@Component("userDepPrivilegeApi")
public class UserDepPrivilegeApiStandIn implements UserDepPrivilegeApi {

    private final NamedParameterJdbcTemplate jdbc;

    public UserDepPrivilegeApiStandIn(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    /**
     * The user's stores in the enterprise. The program passes true or false as flag; the
     * stand-in answers the same either way.
     */
    @Override
    public BaseResult<List<Integer>> getPrivilegeDepIdByUserIdAndGroupId(Integer userId, Integer groupId, Boolean flag) {
        return BaseResult.success(jdbc.queryForList("SELECT p.dep_id FROM stub_user_dep_privilege p"
                        + " JOIN stub_department d ON d.id = p.dep_id"
                        + " WHERE p.user_id = :userId AND d.group_id = :groupId ORDER BY p.dep_id",
                new MapSqlParameterSource("userId", userId).addValue("groupId", groupId), Integer.class));
    }
}
