package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.ClerkSecondJudgeResultModel;

/**
 * <p>
 * 店员二次判定结果 Mapper 接口
 * </p>
 *
 */
public interface ClerkSecondJudgeResultMapper extends BaseMapper<ClerkSecondJudgeResultModel> {

}
