/*
 * Tells whether a second clerk judgement is still needed by looking up a stored result for a
 * session, record date and department.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.ClerkSecondJudgeResultMapper;
import com.teldatro.passenger.model.ClerkSecondJudgeResultModel;
import com.teldatro.passenger.service.ClerkSecondJudgeResultService;

import java.util.Date;

import org.springframework.stereotype.Service;

@Service
public class ClerkSecondJudgeResultServiceImpl extends ServiceImpl<ClerkSecondJudgeResultMapper, ClerkSecondJudgeResultModel> implements ClerkSecondJudgeResultService {
    @Override
    public boolean needSecondJudge(Integer depId, Date recordDate, String sessionId) {
        // Returns true only when no row matches all three fields; a found row means the judgement
        // already exists.
        return this.lambdaQuery().eq(ClerkSecondJudgeResultModel::getSessionId, sessionId)
                .eq(ClerkSecondJudgeResultModel::getRecordDate, recordDate)
                .eq(ClerkSecondJudgeResultModel::getDepId, depId).one() == null;
    }
}
