/*
 * Adapts ShopFlowTagService to the ShopFlowTag domain repository. Single-tag lookups pass the
 * service's ShopFlowTagModel through model2Domain, which keeps null for a missing tag and turns
 * 0/1 integer flags into Booleans. Id lookups return the service's values as they are. The four
 * sync methods each call syncSysTag with a fixed parent name, tag name and tag type. syncSysTag
 * uses the open switch and the current tag's isDelete state to decide whether to delete, restore,
 * create or do nothing.
 */
package com.teldatro.passenger.repository.impl;

import com.teldatro.passenger.common.TreeNode;
import com.teldatro.passenger.core.TrendTreeNode;
import com.teldatro.passenger.core.entity.ShopFlowTag;
import com.teldatro.passenger.core.entity.ShopFlowTagRepository;
import com.teldatro.passenger.model.ShopFlowTagModel;
import com.teldatro.passenger.service.ShopFlowTagService;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 门店标签仓储: hands on to ShopFlowTagService. System tags (canDelete 0) are synced with the
 * enterprise's capabilities: fitting, cashier and staircase under the store's 区域 tag, the first
 * floor under the staircase tag.
 */
@Service("shopFlowTagRepository")
public class ShopFlowTagRepositoryImpl implements ShopFlowTagRepository {

    @Resource
    private ShopFlowTagService shopFlowTagService;

    @Override
    public Integer getPrimaryTagId(Integer depId) {
        // Optional turns a missing primary tag into a null id instead of a NullPointerException.
        return Optional.ofNullable(shopFlowTagService.getPrimaryTag(depId)).map(ShopFlowTagModel::getId).orElse(null);
    }

    @Override
    public ShopFlowTag getPrimaryTag(Integer depId) {
        return model2Domain(shopFlowTagService.getPrimaryTag(depId));
    }

    @Override
    public ShopFlowTag getEntranceTag(Integer depId) {
        return model2Domain(shopFlowTagService.getEntranceTag(depId));
    }

    @Override
    public ShopFlowTag getPassTag(Integer depId) {
        return model2Domain(shopFlowTagService.getPassTag(depId));
    }

    @Override
    public ShopFlowTag getStaircaseTag(Integer depId) {
        return model2Domain(shopFlowTagService.getStaircaseTag(depId));
    }

    @Override
    public ShopFlowTag getCashierTag(Integer depId) {
        return model2Domain(shopFlowTagService.getCashierTag(depId));
    }

    @Override
    public ShopFlowTag getFittingTag(Integer depId) {
        return model2Domain(shopFlowTagService.getFittingTag(depId));
    }

    @Override
    public List<Integer> getPrimaryTagIds(List<Integer> depIds) {
        return shopFlowTagService.findPrimaryTagIdsByDepIds(depIds);
    }

    @Override
    public List<Integer> getPassTagIds(List<Integer> depIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Integer> getStaircaseTagIds(List<Integer> depIds) {
        return shopFlowTagService.getStaircaseTagIds(depIds);
    }

    @Override
    public List<Integer> getAllStaircaseTagIds(List<Integer> depIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer getStaircaseTagId(Integer depId) {
        // A store with no staircase tag gives null here, the same way getPrimaryTagId does.
        return Optional.ofNullable(shopFlowTagService.getStaircaseTag(depId)).map(ShopFlowTagModel::getId).orElse(null);
    }

    @Override
    public TreeNode<Integer> getStaircaseTagIdTree(Integer depId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public TreeNode<ShopFlowTag> getStaircaseTagTree(Integer depId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public TreeNode<Integer> getProductTagIdTree(Integer depId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<ShopFlowTag> getProductTagIdTree1(Integer depId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public TreeNode<ShopFlowTag> getEntranceTagTree(Integer depId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ShopFlowTag getById(Integer id) {
        return model2Domain(shopFlowTagService.getById(id));
    }

    @Override
    public Integer getCashierTagId(Integer depId) {
        return shopFlowTagService.getCashierTagId(depId);
    }

    @Override
    public List<ShopFlowTag> listAllSysTag(Integer depId) {
        // Each model in the service's list is converted in order; the result has the same length.
        return shopFlowTagService.listAllSysTag(depId).stream().map(this::model2Domain).collect(Collectors.toList());
    }

    @Override
    public void syncFittingTag(ShopFlowTag shopFlowTag, boolean isOpenFittingIndicator, Integer depId, Integer enterpriseId) {
        // The boolean is this tag's open switch; each of the four sync methods passes it straight
        // through as syncSysTag's open flag.
        syncSysTag(shopFlowTag, isOpenFittingIndicator, depId, enterpriseId, "区域", "试衣区", ShopFlowTag.TAG_TYPE_FITTING);
    }

    @Override
    public void syncCashierTag(ShopFlowTag shopFlowTag, boolean isOpenFittingIndicator, Integer depId, Integer enterpriseId) {
        syncSysTag(shopFlowTag, isOpenFittingIndicator, depId, enterpriseId, "区域", "收银", ShopFlowTag.TAG_TYPE_CASHIER);
    }

    @Override
    public void syncStaircaseTag(ShopFlowTag shopFlowTag, boolean isOpenFittingIndicator, Integer depId, Integer enterpriseId) {
        syncSysTag(shopFlowTag, isOpenFittingIndicator, depId, enterpriseId, "区域", "楼梯", ShopFlowTag.TAG_TYPE_STAIRCASE);
    }

    @Override
    public void syncFirstFloorTag(ShopFlowTag shopFlowTag, boolean isOpenFittingIndicator, Integer depId, Integer enterpriseId) {
        // Unlike the other three syncs, the parent name is 楼梯 rather than 区域, so the first-floor
        // tag is looked for under the staircase tag.
        syncSysTag(shopFlowTag, isOpenFittingIndicator, depId, enterpriseId, "楼梯", "首层", ShopFlowTag.TAG_TYPE_FIRST_FLOOR);
    }

    /**
     * Open: a missing tag is created under the parent named pName (the store's default 区域 tags
     * first, as for the pass tag), a soft-deleted one is restored. Closed: a live tag is deleted
     * with its children.
     */
    private void syncSysTag(ShopFlowTag tag, boolean open, Integer depId, Integer enterpriseId, String pName, String name, int tagType) {
        // When closed, only a live tag is deleted, and a null isDelete counts as live. A null or
        // soft-deleted tag is left alone. The model is read again by id because deleteTag takes a
        // ShopFlowTagModel, not the domain entity.
        if (!open) {
            if (tag != null && !Boolean.TRUE.equals(tag.getIsDelete())) {
                shopFlowTagService.deleteTag(shopFlowTagService.getById(tag.getId()));
            }
            return;
        }
        // When open and the tag exists, a soft-deleted tag is restored by a partial update that
        // sets only id and isDelete 0. A live tag needs no change.
        if (tag != null) {
            if (Boolean.TRUE.equals(tag.getIsDelete())) {
                shopFlowTagService.updateById(new ShopFlowTagModel().setId(tag.getId()).setIsDelete(0));
            }
            return;
        }
        // A null from hasInit counts as not initialised, so the store's default tags are created
        // before the sub-level insert.
        if (!Boolean.TRUE.equals(shopFlowTagService.hasInit(depId, 0))) {
            shopFlowTagService.setDefaultTag(depId, 0);
        }
        // For example, syncFittingTag(null, true, 12, 3) on a store without defaults calls
        // setDefaultTag(12, 0), then insertSubLevelTag(12, 3, "区域", "试衣区", 0, 0,
        // TAG_TYPE_FITTING).
        shopFlowTagService.insertSubLevelTag(depId, enterpriseId, pName, name, 0, 0, tagType);
    }

    @Override
    public List<TrendTreeNode> listTagTrendTreeNodes(Integer depId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<TrendTreeNode> listTagTrendTreeNodesByIndicatorType(Integer indicatorType, List<Integer> depIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Integer> getPrimaryBroTagIdsByDepIds(List<Integer> depIds) {
        return shopFlowTagService.getPrimaryBroTagIdsByDepIds(depIds);
    }

    @Override
    public List<ShopFlowTag> getPrimaryBroTagsByDepIds(List<Integer> depIds) {
        // Same conversion as listAllSysTag, over the service's models for all the given stores.
        return shopFlowTagService.getPrimaryBroTagModelsByDepIds(depIds).stream().map(this::model2Domain).collect(Collectors.toList());
    }

    @Override
    public List<TrendTreeNode> listTagTrendTreeNodes(Integer depId, Integer indicatorType) {
        throw new UnsupportedOperationException();
    }

    /**
     * A null model stays null, so single-tag getters return null for a missing tag. The model's
     * deptId becomes depId, and the three integer flags go through flag.
     */
    private ShopFlowTag model2Domain(ShopFlowTagModel model) {
        if (model == null) {
            return null;
        }
        return new ShopFlowTag()
                .setId(model.getId())
                .setDepId(model.getDeptId())
                .setEnterpriseId(model.getEnterpriseId())
                .setName(model.getName())
                .setIsDelete(flag(model.getIsDelete()))
                .setPid(model.getPid())
                .setCanDelete(flag(model.getCanDelete()))
                .setIsPrimaryPort(flag(model.getIsPrimaryPort()))
                .setTagType(model.getTagType());
    }

    /**
     * Null stays null, 1 gives true, and any other value such as 0 or 2 gives false.
     */
    private static Boolean flag(Integer value) {
        return value == null ? null : value == 1;
    }
}
