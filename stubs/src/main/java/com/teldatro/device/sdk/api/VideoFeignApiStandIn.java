package com.teldatro.device.sdk.api;

import com.teldatro.device.sdk.common.model.vo.HandSnapFVo;
import com.teldatro.module.shared.BaseResult;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the device SDK's VideoFeignApi, written from the program's calls. A snapshot
 * request for a device in use (a row of stub_device_status) is recorded in stub_device_command
 * and accepted; one for any other device is refused.
 */
@Component("videoFeignApi")
public class VideoFeignApiStandIn implements VideoFeignApi {

    private final NamedParameterJdbcTemplate jdbc;

    public VideoFeignApiStandIn(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    @Override
    public BaseResult<HandSnapFVo> getGmsHandSnapReq(Integer deviceId) {
        int recorded = jdbc.update("INSERT INTO stub_device_command (command, device_id)"
                        + " SELECT 'getGmsHandSnapReq', id FROM stub_device_status WHERE id = :deviceId AND is_delete = 0",
                new MapSqlParameterSource("deviceId", deviceId));
        return recorded > 0 ? BaseResult.success(new HandSnapFVo()) : BaseResult.error("no such device");
    }
}
