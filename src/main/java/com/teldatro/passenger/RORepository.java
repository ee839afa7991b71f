package com.teldatro.passenger;

import java.io.Serializable;

/**
 * Read-only counterpart of RWRepository: returns the bare entity, not an Aggregate.
 */
public interface RORepository<T extends Serializable, ID extends Serializable> {

    /**
     * @param id 主键
     * @return T
     * @Desc 根据主键 {id} 查询实体, 并返回
     */
    T getById(ID id);

}
