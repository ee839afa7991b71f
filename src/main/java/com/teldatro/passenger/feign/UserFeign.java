/*
 * Wraps UserApi.isSuperAdmin into a plain Boolean. Missing arguments, a null or error result, and
 * null data all become false.
 */
package com.teldatro.passenger.feign;

import com.teldatro.privilege.api.UserApi;
import com.teldatro.privilege.response.BaseResult;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class UserFeign {
    @Resource
    private UserApi userApi;

    /**
     * 判断用户是否为企业超级管理员
     * @param userId 用户Id
     * @param enterpriseId 企业Id
     * @return 是否为超级管理员
     */
    public Boolean isSuperAdmin(Integer userId,Integer enterpriseId){
        // Returns false without making the remote call.
        if(userId == null || enterpriseId == null){
            return false;
        }

        BaseResult<Boolean> isSuperAdmin = userApi.isSuperAdmin(userId,enterpriseId);
        if(isSuperAdmin == null || isSuperAdmin.getIsError() || isSuperAdmin.getData() == null){
            return false;
        }

        return isSuperAdmin.getData();
    }


}
