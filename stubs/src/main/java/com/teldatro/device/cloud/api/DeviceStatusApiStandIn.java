package com.teldatro.device.cloud.api;

import com.alibaba.fastjson.JSON;
import com.teldatro.device.cloud.common.model.mo.BatchUpdateDevicePassengerFlowOrHotspotMo;
import com.teldatro.device.cloud.common.model.mo.DeviceStatusMo;
import com.teldatro.device.cloud.common.model.mo.GetPassFlowDeviceStatusListMo;
import com.teldatro.device.cloud.common.model.mo.SetMultiReidCfgMo;
import com.teldatro.device.cloud.common.model.vo.GetPassFlowDeviceStatusVo;
import com.teldatro.device.cloud.common.model.vo.IpcSimpleFeignVo;
import com.teldatro.device.common.response.BaseResult;
import com.teldatro.device.signalling.model.response.Dms2New1Res;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the device cloud's DeviceStatusApi, written from the program's calls. Devices are
 * the rows of stub_device_status, NVR channels those of stub_nvr_channel; a Re-ID configuration
 * sent to an NVR is recorded in stub_device_command. The bean is named "deviceStatusApi", the name
 * of the field it is injected into; com.teldatro.api.DeviceStatusApi has another bean.
 */
@Component("deviceStatusApi")
public class DeviceStatusApiStandIn implements DeviceStatusApi {

    /**
     * Answer of a device that took a command.
     */
    private static final int ACCEPTED = 200000;

    private final NamedParameterJdbcTemplate jdbc;

    public DeviceStatusApiStandIn(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    @Override
    public BaseResult<Map<Integer, String>> getDeviceName(List<Integer> ids) {
        Map<Integer, String> names = new HashMap<>();
        if (ids != null && !ids.isEmpty()) {
            jdbc.query("SELECT id, device_name FROM stub_device_status WHERE id IN (:ids)", Map.of("ids", ids),
                    rs -> {
                        names.put(rs.getInt("id"), rs.getString("device_name"));
                    });
        }
        return BaseResult.success(names);
    }

    /**
     * Deleted devices are found too; their isDelete is 1.
     */
    @Override
    public BaseResult<DeviceStatusMo> findById(Integer id) {
        List<DeviceStatusMo> found = jdbc.query("SELECT id, device_name, is_delete FROM stub_device_status WHERE id = :id",
                new MapSqlParameterSource("id", id), BeanPropertyRowMapper.newInstance(DeviceStatusMo.class));
        return found.isEmpty() ? BaseResult.error("no such device") : BaseResult.success(found.get(0));
    }

    @Override
    public BaseResult<List<DeviceStatusMo>> findByIds(List<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            return BaseResult.success(new ArrayList<>());
        }
        return BaseResult.success(jdbc.query("SELECT id, device_name, is_delete FROM stub_device_status WHERE id IN (:ids)",
                Map.of("ids", ids), BeanPropertyRowMapper.newInstance(DeviceStatusMo.class)));
    }

    /**
     * The enterprise's passenger-flow devices in use, whose name contains deviceName when one is
     * given. The user's store rights are not applied.
     */
    @Override
    public BaseResult<List<GetPassFlowDeviceStatusVo>> getPassFlowDeviceStatusList(GetPassFlowDeviceStatusListMo mo) {
        if (mo == null || mo.getEnterpriseId() == null) {
            return BaseResult.error("enterpriseId is required");
        }
        MapSqlParameterSource params = new MapSqlParameterSource("enterpriseId", mo.getEnterpriseId())
                .addValue("name", StringUtils.defaultIfEmpty(mo.getDeviceName(), null));
        return BaseResult.success(jdbc.query("SELECT id AS device_status_id, mac, device_type, device_name, d_type, dep_id"
                        + " FROM stub_device_status WHERE group_id = :enterpriseId AND is_passenger_flow = 1 AND is_delete = 0"
                        + " AND (:name IS NULL OR device_name LIKE CONCAT('%', :name, '%')) ORDER BY id",
                params, BeanPropertyRowMapper.newInstance(GetPassFlowDeviceStatusVo.class)));
    }

    /**
     * The cameras in use on the NVR's channels, by channel.
     */
    @Override
    public BaseResult<List<IpcSimpleFeignVo>> getIpcListSimpleByNvrId(Integer nvrId) {
        return BaseResult.success(jdbc.query("SELECT s.id, s.mac, s.device_name, c.channel_id FROM stub_nvr_channel c"
                        + " JOIN stub_device_status s ON s.id = c.device_status_id"
                        + " WHERE c.nvr_id = :nvrId AND s.is_delete = 0 ORDER BY c.channel_id",
                new MapSqlParameterSource("nvrId", nvrId), BeanPropertyRowMapper.newInstance(IpcSimpleFeignVo.class)));
    }

    /**
     * Records the configuration sent to the NVR and answers as a device that took it.
     */
    @Override
    public BaseResult<Dms2New1Res> setMultiReidCfg(SetMultiReidCfgMo mo) {
        if (mo == null) {
            return BaseResult.error("no configuration");
        }
        jdbc.update("INSERT INTO stub_device_command (command, device_id, user_id, payload)"
                        + " VALUES ('setMultiReidCfg', :deviceId, :userId, :payload)",
                new MapSqlParameterSource("deviceId", mo.getDeviceStatusId()).addValue("userId", mo.getUserId())
                        .addValue("payload", JSON.toJSONString(mo.getConfig())));
        Dms2New1Res res = new Dms2New1Res();
        res.setResult(ACCEPTED);
        return BaseResult.success(res);
    }

    /**
     * Turns the passenger-flow or the hotspot function of the devices on (enable 1) or off (0).
     */
    @Override
    public BaseResult<Void> batchUpdateDevicePassengerFlowOrHotspot(BatchUpdateDevicePassengerFlowOrHotspotMo mo) {
        String column;
        if (Objects.equals(mo.getType(), BatchUpdateDevicePassengerFlowOrHotspotMo.TYPE_PASSENGERFLOW)) {
            column = "is_passenger_flow";
        } else if (Objects.equals(mo.getType(), BatchUpdateDevicePassengerFlowOrHotspotMo.TYPE_HOTSPOT)) {
            column = "is_hotspot";
        } else {
            return BaseResult.error("unknown type");
        }
        if (mo.getIds() != null && !mo.getIds().isEmpty()) {
            jdbc.update("UPDATE stub_device_status SET " + column + " = :enable WHERE id IN (:ids)",
                    new MapSqlParameterSource("enable", Objects.equals(mo.getEnable(), 1) ? 1 : 0).addValue("ids", mo.getIds()));
        }
        return BaseResult.success(null);
    }
}
