package com.teldatro.organize.sdk.api;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.mo.DepIdsAndUserMo;
import com.teldatro.organize.common.model.mo.UserIdAndOrgIdMo;
import com.teldatro.organize.common.model.pojo.DepartmentPojo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the organisation service's UserDepartmentApi, written from the program's calls.
 * Stores are the rows of stub_department; a user sees the stores listed for him in
 * stub_user_dep_privilege.
 */
@Component("userDepartmentApi")
public class UserDepartmentApiStandIn implements UserDepartmentApi {

    private static final String VISIBLE = " FROM stub_department d JOIN stub_user_dep_privilege p ON p.dep_id = d.id"
            + " WHERE p.user_id = :userId AND d.group_id = :enterpriseId";

    private final NamedParameterJdbcTemplate jdbc;

    public UserDepartmentApiStandIn(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    /**
     * Id and name of the user's stores in the organisation.
     */
    @Override
    public BaseResult<Map<Integer, String>> getDepartmentByUserIdAndOrgId(UserIdAndOrgIdMo mo) {
        Map<Integer, String> names = new LinkedHashMap<>();
        jdbc.query("SELECT d.id, d.name" + VISIBLE + " AND d.organize_id = :organizeId ORDER BY d.id",
                new MapSqlParameterSource("userId", mo.getUserId()).addValue("enterpriseId", mo.getGroupId())
                        .addValue("organizeId", mo.getOrganizeId()), rs -> {
                    names.put(rs.getInt("id"), rs.getString("name"));
                });
        return BaseResult.success(names);
    }

    /**
     * The user's stores in any of the organisations.
     */
    @Override
    public BaseResult<List<Integer>> getDepIdsByOrganizeIds(DepIdsAndUserMo mo) {
        List<Integer> organizeIds = new ArrayList<>();
        for (String id : StringUtils.split(StringUtils.defaultString(mo.getOrganizeId()), ',')) {
            if (!StringUtils.isNumeric(id.trim())) {
                return BaseResult.error("bad organizeId");
            }
            organizeIds.add(Integer.valueOf(id.trim()));
        }
        if (organizeIds.isEmpty()) {
            return BaseResult.success(new ArrayList<>());
        }
        return BaseResult.success(jdbc.queryForList("SELECT d.id" + VISIBLE + " AND d.organize_id IN (:organizeIds) ORDER BY d.id",
                new MapSqlParameterSource("userId", mo.getUserId()).addValue("enterpriseId", mo.getUserGroupId())
                        .addValue("organizeIds", organizeIds), Integer.class));
    }

    @Override
    public BaseResult<DepartmentPojo> getDepartmentById(Integer id) {
        List<DepartmentPojo> found = jdbc.query(DepartmentRows.SELECT + " WHERE id = :id", new MapSqlParameterSource("id", id),
                DepartmentRows.MAPPER);
        return found.isEmpty() ? BaseResult.error("no such store") : BaseResult.success(found.get(0));
    }
}
