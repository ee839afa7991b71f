package com.teldatro.device.cloud.api;

import com.alibaba.fastjson.JSON;
import com.teldatro.device.cloud.common.model.mo.DeviceRecordPictureFeignMo;
import com.teldatro.device.cloud.common.model.mo.VideoDownloadFeignMo;
import com.teldatro.device.cloud.common.model.vo.DownloadVideoFeignVo;
import com.teldatro.device.common.response.BaseResult;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the device cloud's VideoFeignService, written from the program's calls. A request
 * for a device in use (a row of stub_device_status) is recorded in stub_device_command and
 * accepted; a request for any other device is refused.
 */
@Component("videoFeignService")
public class VideoFeignServiceStandIn implements VideoFeignService {

    private final NamedParameterJdbcTemplate jdbc;

    public VideoFeignServiceStandIn(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    @Override
    public BaseResult<Void> deviceRecordPicture(DeviceRecordPictureFeignMo mo) {
        if (!record("deviceRecordPicture", mo.getDeviceId(), mo.getUserId(), JSON.toJSONString(mo))) {
            return BaseResult.error("no such device");
        }
        return BaseResult.success(null);
    }

    @Override
    public BaseResult<DownloadVideoFeignVo> downloadVideoV2(VideoDownloadFeignMo mo) {
        if (!record("downloadVideoV2", mo.getDeviceId(), mo.getUserId(), JSON.toJSONString(mo))) {
            return BaseResult.error("no such device");
        }
        return BaseResult.success(new DownloadVideoFeignVo());
    }

    /**
     * Records the command when the device is in use; false when it is not.
     */
    private boolean record(String command, Integer deviceId, Integer userId, String payload) {
        return jdbc.update("INSERT INTO stub_device_command (command, device_id, user_id, payload)"
                        + " SELECT :command, id, :userId, :payload FROM stub_device_status WHERE id = :deviceId AND is_delete = 0",
                new MapSqlParameterSource("command", command).addValue("deviceId", deviceId).addValue("userId", userId)
                        .addValue("payload", payload)) > 0;
    }
}
