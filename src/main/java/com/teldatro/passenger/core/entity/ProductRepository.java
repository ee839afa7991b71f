package com.teldatro.passenger.core.entity;

/**
 * desc: 产品仓储
 */
public interface ProductRepository {

    /**
     * @param id 指定产品的ID
     * @return {@link Product}
     */
    Product getById(Integer id);
}
