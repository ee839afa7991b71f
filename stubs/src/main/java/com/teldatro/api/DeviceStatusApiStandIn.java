package com.teldatro.api;

import com.teldatro.pojo.dto.BaseResult;
import com.teldatro.pojo.dto.DeviceStatusDto;
import com.teldatro.pojo.dto.EnterpriseDepartmentsDto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the base device services' DeviceStatusApi, written from the program's calls.
 * Devices are the rows of stub_device_status, NVR channels those of stub_nvr_channel; only devices
 * in use (is_delete 0) are answered. The bean is named "baseDeviceStatusApi": the name
 * "deviceStatusApi" belongs to the device cloud's interface of the same simple name, and this one
 * is injected by type.
 */
@Component("baseDeviceStatusApi")
public class DeviceStatusApiStandIn implements DeviceStatusApi {

    private final NamedParameterJdbcTemplate jdbc;

    private final BeanPropertyRowMapper<DeviceStatusDto> rowMapper = BeanPropertyRowMapper.newInstance(DeviceStatusDto.class);

    public DeviceStatusApiStandIn(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    /**
     * The stores of the devices with these macs, one entry per enterprise.
     */
    @Override
    public BaseResult<List<EnterpriseDepartmentsDto>> listDepIdByMacs(List<String> macs) {
        Map<Integer, EnterpriseDepartmentsDto> byEnterprise = new LinkedHashMap<>();
        if (macs != null && !macs.isEmpty()) {
            jdbc.query("SELECT DISTINCT group_id, dep_id FROM stub_device_status WHERE mac IN (:macs) AND is_delete = 0"
                    + " AND dep_id IS NOT NULL ORDER BY group_id, dep_id", Map.of("macs", macs), rs -> {
                Integer enterpriseId = (Integer) rs.getObject("group_id");
                EnterpriseDepartmentsDto dto = byEnterprise.computeIfAbsent(enterpriseId, id -> {
                    EnterpriseDepartmentsDto d = new EnterpriseDepartmentsDto();
                    d.setEnterpriseId(id);
                    d.setDepIds(new ArrayList<>());
                    return d;
                });
                dto.getDepIds().add(rs.getInt("dep_id"));
            });
        }
        return DeviceStatusRows.success(new ArrayList<>(byEnterprise.values()));
    }

    @Override
    public BaseResult<List<DeviceStatusDto>> listValidDeviceByMac(String mac) {
        return DeviceStatusRows.success(jdbc.query("SELECT " + DeviceStatusRows.COLUMNS + DeviceStatusRows.FROM
                + " WHERE s.mac = :mac AND s.is_delete = 0 ORDER BY s.id", new MapSqlParameterSource("mac", mac), rowMapper));
    }

    /**
     * The cameras on the channels of each NVR, keyed by the NVR's mac; NVRs without cameras are
     * left out.
     */
    @Override
    public BaseResult<Map<String, List<DeviceStatusDto>>> getNvrDeviceMapByNvrMacs(List<String> nvrMacs) {
        Map<String, List<DeviceStatusDto>> byNvr = new LinkedHashMap<>();
        if (nvrMacs != null && !nvrMacs.isEmpty()) {
            jdbc.query("SELECT n.mac AS nvr_mac, " + DeviceStatusRows.COLUMNS + " FROM stub_device_status n"
                    + " JOIN stub_nvr_channel c ON c.nvr_id = n.id JOIN stub_device_status s ON s.id = c.device_status_id"
                    + " WHERE n.mac IN (:macs) AND n.is_delete = 0 AND s.is_delete = 0 ORDER BY n.mac, c.channel_id",
                    Map.of("macs", nvrMacs), rs -> {
                byNvr.computeIfAbsent(rs.getString("nvr_mac"), k -> new ArrayList<>()).add(rowMapper.mapRow(rs, rs.getRow()));
            });
        }
        return DeviceStatusRows.success(byNvr);
    }

    /**
     * The devices with this mac that take part in cross-camera tracking (is_cross_mirror 1).
     */
    @Override
    public BaseResult<List<DeviceStatusDto>> listCrossMirrorDeviceByMac(String mac) {
        return DeviceStatusRows.success(jdbc.query("SELECT " + DeviceStatusRows.COLUMNS + DeviceStatusRows.FROM
                        + " WHERE s.mac = :mac AND s.is_cross_mirror = 1 AND s.is_delete = 0 ORDER BY s.id",
                new MapSqlParameterSource("mac", mac), rowMapper));
    }
}
