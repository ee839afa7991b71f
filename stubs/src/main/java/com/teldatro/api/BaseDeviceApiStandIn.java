package com.teldatro.api;

import com.teldatro.pojo.dto.BaseResult;
import com.teldatro.pojo.dto.DeviceDto;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the base device services' BaseDeviceApi, written from the program's calls. Devices
 * are the rows of stub_device_status and stub_nvr_channel.
 */
@Component("baseDeviceApi")
public class BaseDeviceApiStandIn implements BaseDeviceApi {

    private final NamedParameterJdbcTemplate jdbc;

    public BaseDeviceApiStandIn(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    @Override
    public BaseResult<DeviceDto> getById(Integer id) {
        List<DeviceDto> found = jdbc.query("SELECT s.id AS device_status_id, c.channel_id, s.mac" + DeviceStatusRows.FROM
                        + " WHERE s.id = :id AND s.is_delete = 0",
                new MapSqlParameterSource("id", id), BeanPropertyRowMapper.newInstance(DeviceDto.class));
        return found.isEmpty() ? DeviceStatusRows.error() : DeviceStatusRows.success(found.get(0));
    }
}
