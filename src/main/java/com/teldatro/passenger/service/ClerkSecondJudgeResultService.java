package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.ClerkSecondJudgeResultModel;

import java.util.Date;

/**
 * 服务接口
 */
public interface ClerkSecondJudgeResultService extends IService<ClerkSecondJudgeResultModel> {

    /**
     * 是否需要二次算法复判
     *
     * @param depId     部门ID
     * @param cantainsDate  二次判定结果包含的日期
     * @param mac       设备MAC
     * @return true-需要复判, false-不需要复判
     */
    boolean needSecondJudge(Integer depId, Date cantainsDate, String mac);
}
