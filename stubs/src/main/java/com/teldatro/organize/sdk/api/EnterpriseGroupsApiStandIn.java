package com.teldatro.organize.sdk.api;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.mo.EnterpriseGroupMo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the organisation service's EnterpriseGroupsApi, written from the program's calls.
 * Enterprises are the rows of stub_enterprise_group, their capabilities those of stub_enterprise_capability.
 */
@Component("enterpriseGroupsApi")
public class EnterpriseGroupsApiStandIn implements EnterpriseGroupsApi {

    private final NamedParameterJdbcTemplate jdbc;

    public EnterpriseGroupsApiStandIn(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    @Override
    public BaseResult<List<EnterpriseGroupMo>> getEnterpriseByIdsApi(List<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            return BaseResult.success(new ArrayList<>());
        }
        return BaseResult.success(jdbc.query("SELECT id FROM stub_enterprise_group WHERE id IN (:ids) ORDER BY id",
                Map.of("ids", ids), BeanPropertyRowMapper.newInstance(EnterpriseGroupMo.class)));
    }

    @Override
    public BaseResult<List<Integer>> getCapabilitiesByEnterpriseId(Integer enterpriseId) {
        return BaseResult.success(jdbc.queryForList("SELECT capability FROM stub_enterprise_capability"
                + " WHERE enterprise_id = :enterpriseId ORDER BY capability",
                new MapSqlParameterSource("enterpriseId", enterpriseId), Integer.class));
    }
}
