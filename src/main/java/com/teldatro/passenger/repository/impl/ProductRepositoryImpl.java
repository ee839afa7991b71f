/*
 * Loads a Product by id through ProductService and converts the returned ProductModel into the
 * Product domain object field by field. A null id or a lookup that finds nothing both give null,
 * not an exception.
 */
package com.teldatro.passenger.repository.impl;

import com.teldatro.passenger.core.entity.Product;
import com.teldatro.passenger.core.entity.ProductRepository;
import com.teldatro.passenger.model.ProductModel;
import com.teldatro.passenger.service.ProductService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("productRepository")
public class ProductRepositoryImpl implements ProductRepository {

    @Resource
    private ProductService productService;

    @Override
    public Product getById(Integer id) {
        // A null id returns before the service is called at all.
        if (id == null) {
            return null;
        }
        return this.model2Domain(productService.getById(id));
    }

    /**
     * Null-safe, so an empty lookup passes straight through to the caller as null instead of
     * failing on the first getter.
     */
    private Product model2Domain(ProductModel model) {
        if (model == null) {
            return null;
        }
        Product domain = new Product();
        domain.setId(model.getId());
        domain.setName(model.getName());
        domain.setProductType(model.getProductType());
        domain.setEnterpriseId(model.getEnterpriseId());
        domain.setIsDelete(model.getIsDelete());
        domain.setDeleteTime(model.getDeleteTime());
        domain.setDeleteUserId(model.getDeleteUserId());
        domain.setCreatorId(model.getCreatorId());
        domain.setCreateTime(model.getCreateTime());
        domain.setUpdateUserId(model.getUpdateUserId());
        domain.setUpdateTime(model.getUpdateTime());
        // The deletion and audit fields are copied as they are, so callers can see soft-deleted
        // products and must check isDelete themselves.
        domain.setCanDelete(model.getCanDelete());
        return domain;
    }
}
