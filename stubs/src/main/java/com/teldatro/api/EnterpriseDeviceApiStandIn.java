package com.teldatro.api;

import com.teldatro.pojo.BaseResult;
import com.teldatro.pojo.DeviceStatusPojo;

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
 * Stand-in for the base device services' EnterpriseDeviceApi, written from the program's calls.
 * Devices are the rows of stub_device_status and stub_nvr_channel; only devices in use
 * (is_delete 0) are answered.
 */
@Component("enterpriseDeviceApi")
public class EnterpriseDeviceApiStandIn implements EnterpriseDeviceApi {

    private final NamedParameterJdbcTemplate jdbc;

    private final BeanPropertyRowMapper<DeviceStatusPojo> rowMapper = BeanPropertyRowMapper.newInstance(DeviceStatusPojo.class);

    public EnterpriseDeviceApiStandIn(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    @Override
    public BaseResult<List<DeviceStatusPojo>> getDeviceStatusListByDeviceIds(List<Integer> deviceIds) {
        if (deviceIds == null || deviceIds.isEmpty()) {
            return BaseResult.success(new ArrayList<>());
        }
        return BaseResult.success(jdbc.query("SELECT " + DeviceStatusRows.COLUMNS + DeviceStatusRows.FROM
                + " WHERE s.id IN (:ids) AND s.is_delete = 0 ORDER BY s.id", Map.of("ids", deviceIds), rowMapper));
    }

    @Override
    public BaseResult<List<DeviceStatusPojo>> getValidDeviceByMac(String mac) {
        return BaseResult.success(jdbc.query("SELECT " + DeviceStatusRows.COLUMNS + DeviceStatusRows.FROM
                + " WHERE s.mac = :mac AND s.is_delete = 0 ORDER BY s.id", new MapSqlParameterSource("mac", mac), rowMapper));
    }
}
