/*
 * Keeps a single stored date in a table used as a one-value holder: getUpdateDate reads it and
 * updateDate overwrites it or inserts the first row. updateDate calls getUpdateDate first to
 * decide between update and insert.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.NewDepartmentUpdateDateMapper;
import com.teldatro.passenger.model.NewDepartmentUpdateDateModel;
import com.teldatro.passenger.service.NewDepartmentUpdateDateService;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class NewDepartmentUpdateDateServiceImpl extends ServiceImpl<NewDepartmentUpdateDateMapper, NewDepartmentUpdateDateModel> implements NewDepartmentUpdateDateService {

    @Override
    public Date getUpdateDate() {
        // Loads every row with no condition or ordering, so if several rows exist, which one's
        // createDate is returned depends on the database.
        List<NewDepartmentUpdateDateModel> list = list();
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0).getCreateDate();
        }
        return null;
    }

    /**
     * A null date leaves the table unchanged.
     */
    @Override
    public void updateDate(Date date) {
        if (Objects.isNull(date)) {
            return;
        }
        // The first call finds no row and inserts one; later calls take the update branch, whose
        // wrapper has no condition and so sets createDate on every row.
        if (getUpdateDate() != null) {
            update(new UpdateWrapper<NewDepartmentUpdateDateModel>().lambda().set(NewDepartmentUpdateDateModel::getCreateDate, date));
        } else {
            save(new NewDepartmentUpdateDateModel().setCreateDate(date));
        }

    }

}
