/*
 * Decides whether a session still needs a second judgement by looking for a stored result with the
 * same session id, record date and department id.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.NewClerkSecondJudgeResultMapper;
import com.teldatro.passenger.model.NewClerkSecondJudgeResultModel;
import com.teldatro.passenger.service.NewClerkSecondJudgeResultService;

import java.util.Date;

import org.springframework.stereotype.Service;

/**
 * 新店员二次判断结果服务实现
 */
@Service
public class NewClerkSecondJudgeResultServiceImpl extends ServiceImpl<NewClerkSecondJudgeResultMapper, NewClerkSecondJudgeResultModel> implements NewClerkSecondJudgeResultService {
    /**
     * Returns true when no row matches all three fields, and false once a result exists for that
     * combination.
     */
    @Override
    public boolean needSecondJudge(Integer depId, Date recordDate, String sessionId) {
        NewClerkSecondJudgeResultModel one = this.lambdaQuery().eq(NewClerkSecondJudgeResultModel::getSessionId, sessionId).eq(NewClerkSecondJudgeResultModel::getRecordDate, recordDate).eq(NewClerkSecondJudgeResultModel::getDepId, depId).one();
        if (one == null) {
            return true;
        }
        return false;
    }
}
