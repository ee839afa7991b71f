/*
 * Stores and reads the products placed on a department's base maps through the MyBatis-Plus base
 * service. Saving replaces all rows of one base map: rows are deleted by base map id, then
 * inserted again from the DTOs. The two read methods build DepBaseMapProductVo lists from
 * different sources. One reads the department's device product areas and the other reads the
 * stored configuration rows. Each resolves product names in one batch call to ProductService.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.DepBaseMapProductConfigMapper;
import com.teldatro.passenger.model.DepBaseMapProductConfigModel;
import com.teldatro.passenger.model.DeviceProductAreaModel;
import com.teldatro.passenger.pojo.dto.BaseMapConfigProductDto;
import com.teldatro.passenger.pojo.vo.DepBaseMapProductVo;
import com.teldatro.passenger.service.DepBaseMapConfigService;
import com.teldatro.passenger.service.DepBaseMapProductConfigService;
import com.teldatro.passenger.service.DeviceProductAreaService;
import com.teldatro.passenger.service.ProductService;
import com.teldatro.passenger.support.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class DepBaseMapProductConfigServiceImpl extends ServiceImpl<DepBaseMapProductConfigMapper, DepBaseMapProductConfigModel> implements DepBaseMapProductConfigService {

    @Resource
    private DeviceProductAreaService deviceProductAreaService;
    @Resource
    private ProductService productService;
    @Resource
    private DepBaseMapConfigService depBaseMapConfigService;

    /**
     * The delete runs first, so a null or empty productDtos leaves the base map with no product
     * rows. Each DTO becomes one insert that carries its own area, points and department. Each row
     * also gets the caller's enterprise and user id and the one timestamp taken before the loop,
     * so all rows from one call share a create time.
     */
    @Override
    public void saveOrUpdateBaseMapProducts(User user, Integer baseMapId, List<BaseMapConfigProductDto> productDtos) {
        // 1. 先删除再保存
        this.deleteByBaseMapId(baseMapId);
        // 2. 保存节点下该底图的产品信息
        Date now = new Date();
        if(CollectionUtils.isNotEmpty(productDtos)){
            for(BaseMapConfigProductDto productDto : productDtos){
                DepBaseMapProductConfigModel model = new DepBaseMapProductConfigModel();
                model.setBaseMapId(baseMapId)
                        .setProductAreaId(productDto.getProductAreaId())
                        .setPoints(productDto.getPoints())
                        .setDepId(productDto.getDepId())
                        .setEnterpriseId(user.getEnterpriseId())
                        .setCreatorId(user.getId())
                        .setCreateTime(now);
                this.save(model);
            }
        }
    }

    /**
     * Lists the product areas the department can place, not the ones already placed. The VO
     * carries area, product and department ids but no base map id, points or bind flag. A null
     * depId, or a department with no areas, yields an empty list.
     */
    @Override
    public List<DepBaseMapProductVo> getDepBaseMapProducts(Integer depId) {
        List<DepBaseMapProductVo> result = new ArrayList<>();
        if(Objects.isNull(depId)){
            return result;
        }
        // 1. 获取节点下所有有效的产品区域信息
        List<DeviceProductAreaModel> deviceProductAreaModels = deviceProductAreaService.listValidDeviceProductAreaByDeptId(depId);
        if(CollectionUtils.isEmpty(deviceProductAreaModels)){
            return result;
        }
        // Product ids are de-duplicated so one name lookup covers all areas. An area whose product
        // is absent from the returned map gets a null name.
        List<Integer> productIds = deviceProductAreaModels.stream().map(DeviceProductAreaModel::getProductId).distinct().collect(Collectors.toList());
        Map<Integer, String> productIdNameMap = productService.getProductIdAndProductNameMap(productIds);
        // 2. 组装成DepBaseMapProductVo
        result = deviceProductAreaModels.stream().map(e -> {
            DepBaseMapProductVo vo = new DepBaseMapProductVo();
            vo.setProductAreaId(e.getId()).setProductId(e.getProductId()).setProductName(productIdNameMap.get(e.getProductId()))
                    .setDepId(e.getDepId());
            return vo;
        }).collect(Collectors.toList());
        return result;
    }

    /**
     * Matches on base map id alone, across every department and enterprise.
     */
    @Override
    public void deleteByBaseMapId(Integer baseMapId) {
        // 删除该底图下的产品配置
        this.remove(new LambdaQueryWrapper<DepBaseMapProductConfigModel>()
                .eq(DepBaseMapProductConfigModel::getBaseMapId, baseMapId));
    }

    /**
     * Returns the rows already placed for the department on all of its base maps, each marked
     * bound. The product id and name take two hops: from row to area id, then from area to product
     * id and name.
     */
    @Override
    public List<DepBaseMapProductVo> getDepBaseMapRelateProducts(Integer depId) {
        List<DepBaseMapProductVo> result = new ArrayList<>();
        if(Objects.isNull(depId)){
            return result;
        }
        // 1. 获取所有关联的底图产品配置
        List<DepBaseMapProductConfigModel> products = this.getProducts(depId, null);
        if(CollectionUtils.isEmpty(products)){
            return result;
        }
        List<Integer> productAreaIds = products.stream().map(DepBaseMapProductConfigModel::getProductAreaId).collect(Collectors.toList());
        List<DeviceProductAreaModel> validDeviceProductAreas = deviceProductAreaService.getValidDeviceProductAreaByIds(productAreaIds);
        // Only areas returned by the area service enter this map, so a row whose area is not
        // returned gets a null product id and no name. Collectors.toMap throws if the same area id
        // comes back twice.
        Map<Integer, Integer> productAreaIdAndProductIdMap = validDeviceProductAreas.stream().collect(Collectors.toMap(DeviceProductAreaModel::getId, DeviceProductAreaModel::getProductId));
        List<Integer> productIds = validDeviceProductAreas.stream().map(DeviceProductAreaModel::getProductId).distinct().collect(Collectors.toList());
        Map<Integer, String> productIdAndProductNameMap = productService.getProductIdAndProductNameMap(productIds);
        // 2. 组装数据
        result = products.stream().map(e -> {
            DepBaseMapProductVo vo = new DepBaseMapProductVo();
            // setProductId must come before setProductName in this chain, because the name is
            // looked up with vo.getProductId() read back from the VO.
            vo.setBaseMapProductId(e.getId()).setBaseMapId(e.getBaseMapId()).setProductAreaId(e.getProductAreaId())
                    .setProductId(productAreaIdAndProductIdMap.get(e.getProductAreaId()))
                    .setProductName(productIdAndProductNameMap.get(vo.getProductId()))
                    .setPoints(e.getPoints())
                    .setDepId(e.getDepId()).setBind(true);
            return vo;
        }).collect(Collectors.toList());
        return result;
    }

    /**
     * A null baseMapId drops the base map condition, so getProducts(5, null) returns department
     * 5's rows on every base map. A null depId returns an empty list without running a query.
     */
    private List<DepBaseMapProductConfigModel> getProducts(Integer depId, Integer baseMapId){
        List<DepBaseMapProductConfigModel> models = new ArrayList<>();
        if(Objects.isNull(depId)){
            return models;
        }
        return this.lambdaQuery()
                .eq(DepBaseMapProductConfigModel::getDepId, depId)
                .eq(Objects.nonNull(baseMapId), DepBaseMapProductConfigModel::getBaseMapId, baseMapId)
                .list();
    }
}
