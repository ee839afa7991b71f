/*
 * Gives ProductModel rows BaseMapper's CRUD, and adds insert1 alongside BaseMapper's own insert.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.ProductModel;

public interface ProductMapper extends BaseMapper<ProductModel> {
    void insert1(ProductModel productModel);
}
