package com.teldatro.hotspot.api;

import com.teldatro.hotspot.pojo.dto.DepartmentHotspotDto;
import com.teldatro.hotspot.pojo.dto.HotspotParam;
import com.teldatro.pojo.BaseResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the hotspot service's HotspotDataApi, written from the program's calls. A store has
 * hotspot devices when a device is on one of its maps (stub_hotspot_map, stub_hotspot_device).
 */
@Component("hotspotDataApi")
public class HotspotDataApiStandIn implements HotspotDataApi {

    private final NamedParameterJdbcTemplate jdbc;

    public HotspotDataApiStandIn(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    @Override
    public BaseResult<List<Integer>> getDepIdsHavingHotspotDevice(List<Integer> depIds) {
        if (depIds == null || depIds.isEmpty()) {
            return BaseResult.success(new ArrayList<>());
        }
        return BaseResult.success(withHotspotDevice(depIds));
    }

    /**
     * Refused for a store without hotspot devices.
     */
    @Override
    public BaseResult<DepartmentHotspotDto> getDepartmentHotspotData(HotspotParam param) {
        if (param.getDepId() == null || withHotspotDevice(List.of(param.getDepId())).isEmpty()) {
            return BaseResult.error("404", "no hotspot device in the store");
        }
        return BaseResult.success(new DepartmentHotspotDto());
    }

    private List<Integer> withHotspotDevice(List<Integer> depIds) {
        return jdbc.queryForList("SELECT DISTINCT m.dep_id FROM stub_hotspot_map m JOIN stub_hotspot_device d"
                        + " ON d.hotspot_map_id = m.id WHERE m.dep_id IN (:depIds) ORDER BY m.dep_id",
                Map.of("depIds", depIds), Integer.class);
    }
}
