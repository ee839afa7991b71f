package com.teldatro.hotspot.api;

import com.teldatro.hotspot.pojo.dto.DeviceProductAreaDto;
import com.teldatro.pojo.BaseResult;
import com.teldatro.pojo.HotspotDeviceMapVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the hotspot service's HotspotConfigApi, written from the program's calls. Hotspot
 * maps of a store are the rows of stub_hotspot_map, the devices on them those of
 * stub_hotspot_device, product areas those of stub_hotspot_product_area.
 */
@Component("hotspotConfigApi")
public class HotspotConfigApiStandIn implements HotspotConfigApi {

    private final NamedParameterJdbcTemplate jdbc;

    public HotspotConfigApiStandIn(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    /**
     * The product areas among ids that are not deleted.
     */
    @Override
    public BaseResult<List<DeviceProductAreaDto>> listValidDeviceProductAreaByIds(List<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            return BaseResult.success(new ArrayList<>());
        }
        return BaseResult.success(jdbc.query("SELECT id, device_id FROM stub_hotspot_product_area WHERE id IN (:ids)"
                        + " AND is_delete = 0 ORDER BY id", Map.of("ids", ids),
                BeanPropertyRowMapper.newInstance(DeviceProductAreaDto.class)));
    }

    /**
     * Without an id the area is added and given one; with an id the stored area is updated, and an
     * id that is not stored is refused.
     */
    @Override
    public BaseResult<DeviceProductAreaDto> saveOrUpdateDeviceProductArea(DeviceProductAreaDto dto) {
        MapSqlParameterSource params = new MapSqlParameterSource("id", dto.getId()).addValue("deviceId", dto.getDeviceId());
        if (dto.getId() == null) {
            GeneratedKeyHolder key = new GeneratedKeyHolder();
            jdbc.update("INSERT INTO stub_hotspot_product_area (device_id) VALUES (:deviceId)", params, key, new String[] {"id"});
            dto.setId(key.getKey().intValue());
        } else if (jdbc.update("UPDATE stub_hotspot_product_area SET device_id = :deviceId WHERE id = :id", params) == 0) {
            return BaseResult.error("404", "no such product area");
        }
        return BaseResult.success(dto);
    }

    /**
     * The devices on the store's hotspot maps, of the given map type when one is given.
     */
    @Override
    public BaseResult<List<HotspotDeviceMapVo>> getHotspotDeviceByDepId(Integer depId, Integer type) {
        return BaseResult.success(jdbc.query("SELECT d.device_id, d.device_name, m.id AS hotspot_map_id, m.name AS hotspot_map_name"
                        + " FROM stub_hotspot_map m JOIN stub_hotspot_device d ON d.hotspot_map_id = m.id"
                        + " WHERE m.dep_id = :depId AND (:type IS NULL OR m.type = :type) ORDER BY m.id, d.device_id",
                new MapSqlParameterSource("depId", depId).addValue("type", type),
                BeanPropertyRowMapper.newInstance(HotspotDeviceMapVo.class)));
    }
}
