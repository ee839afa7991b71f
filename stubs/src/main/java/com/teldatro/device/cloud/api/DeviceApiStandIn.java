package com.teldatro.device.cloud.api;

import com.alibaba.fastjson.JSON;
import com.teldatro.device.cloud.common.model.mo.DevicesMo;
import com.teldatro.device.cloud.common.model.vo.DevicesVo;
import com.teldatro.device.common.response.BaseResult;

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
 * Stand-in for the device cloud's DeviceApi, written from the program's calls. Devices are the
 * rows of stub_device_status; the deletion of passenger-flow hotspots is recorded in
 * stub_device_command.
 */
@Component("deviceApi")
public class DeviceApiStandIn implements DeviceApi {

    private final NamedParameterJdbcTemplate jdbc;

    public DeviceApiStandIn(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    @Override
    public BaseResult<Void> delPFlowHotspots(Integer enterpriseId, List<String> productIds) {
        if (enterpriseId == null || productIds == null || productIds.isEmpty()) {
            return BaseResult.error("enterpriseId and productIds are required");
        }
        jdbc.update("INSERT INTO stub_device_command (command, payload) VALUES ('delPFlowHotspots', :payload)",
                Map.of("payload", JSON.toJSONString(Map.of("enterpriseId", enterpriseId, "productIds", productIds))));
        return BaseResult.success(null);
    }

    /**
     * The devices among ids, deleted ones included; unknown ids are left out.
     */
    @Override
    public BaseResult<List<DevicesMo>> getDeviceMoByIds(List<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            return BaseResult.success(new ArrayList<>());
        }
        return BaseResult.success(jdbc.query("SELECT id, device_name AS name FROM stub_device_status WHERE id IN (:ids)",
                Map.of("ids", ids), BeanPropertyRowMapper.newInstance(DevicesMo.class)));
    }

    @Override
    public BaseResult<DevicesVo> getDeviceById(Integer id) {
        Integer count = jdbc.queryForObject("SELECT COUNT(*) FROM stub_device_status WHERE id = :id AND is_delete = 0",
                new MapSqlParameterSource("id", id), Integer.class);
        return count != null && count > 0 ? BaseResult.success(new DevicesVo()) : BaseResult.error("no such device");
    }
}
