package com.teldatro.organize.sdk.api;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.pojo.DepartmentPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the organisation service's DepartmentApi, written from the program's calls. Stores
 * are the rows of stub_department.
 */
@Component("departmentApi")
public class DepartmentApiStandIn implements DepartmentApi {

    private final NamedParameterJdbcTemplate jdbc;

    public DepartmentApiStandIn(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    /**
     * The stores among ids whose status is the given one.
     */
    @Override
    public BaseResult<List<Integer>> getDeptByIdAndStatus(List<Integer> ids, String status) {
        if (ids == null || ids.isEmpty()) {
            return BaseResult.success(new ArrayList<>());
        }
        return BaseResult.success(jdbc.queryForList("SELECT id FROM stub_department WHERE id IN (:ids) AND status = :status"
                + " ORDER BY id", new MapSqlParameterSource("ids", ids).addValue("status", status), Integer.class));
    }

    @Override
    public BaseResult<List<DepartmentPojo>> getDepartmentByIds(List<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            return BaseResult.success(new ArrayList<>());
        }
        return BaseResult.success(jdbc.query(DepartmentRows.SELECT + " WHERE id IN (:ids) ORDER BY id", Map.of("ids", ids),
                DepartmentRows.MAPPER));
    }

    @Override
    public BaseResult<DepartmentPojo> getDepartmentById(Integer id) {
        List<DepartmentPojo> found = jdbc.query(DepartmentRows.SELECT + " WHERE id = :id", new MapSqlParameterSource("id", id),
                DepartmentRows.MAPPER);
        return found.isEmpty() ? BaseResult.error("no such store") : BaseResult.success(found.get(0));
    }

    @Override
    public BaseResult<List<Integer>> getDepIdsByEnterpriseId(Integer enterpriseId) {
        return BaseResult.success(jdbc.queryForList("SELECT id FROM stub_department WHERE group_id = :enterpriseId ORDER BY id",
                new MapSqlParameterSource("enterpriseId", enterpriseId), Integer.class));
    }
}
