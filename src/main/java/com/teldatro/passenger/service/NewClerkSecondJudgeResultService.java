/*
 * Declares a MyBatis-Plus service for NewClerkSecondJudgeResultModel rows, plus one boolean check
 * keyed by a department id, a date and a mac string.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.NewClerkSecondJudgeResultModel;

import java.util.Date;

public interface NewClerkSecondJudgeResultService extends IService<NewClerkSecondJudgeResultModel> {

    boolean needSecondJudge(Integer depId, Date date, String mac);
}
