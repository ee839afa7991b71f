/*
 * Declares a MyBatis-Plus service for ProductModel with lookups by enterprise id and by product
 * ids; two of these lookups return maps keyed by product id.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.ProductModel;

import java.util.List;
import java.util.Map;

public interface ProductService extends IService<ProductModel> {


    /**
     * Takes an enterprise id and returns ProductModel rows rather than a map.
     */
    List<ProductModel> listProductAreaByEnterpriseId(Integer entId);

    List<ProductModel> getProductAreasByIds(List<Integer> productIds);

    /**
     * productId 和 productName映射
     * @param ids
     * @return
     */
    Map<Integer, String> getProductIdAndProductNameMap(List<Integer> ids);

    /**
     * productId 和 model映射
     * @param ids
     * @return
     */
    Map<Integer, ProductModel> getProductIdAndModelMapByIds(List<Integer> ids);
}
