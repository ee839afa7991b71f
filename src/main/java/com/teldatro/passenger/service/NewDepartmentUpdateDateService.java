/*
 * Declares a MyBatis-Plus service for NewDepartmentUpdateDateModel with a no-argument Date getter
 * and a matching void setter.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.NewDepartmentUpdateDateModel;

import java.util.Date;

public interface NewDepartmentUpdateDateService extends IService<NewDepartmentUpdateDateModel> {

    Date getUpdateDate();

    void updateDate(Date updateDate);
}
