/*
 * Declares the lookups and updates for store tags. Lookups are by store ID or by a list of store
 * IDs, and return a single tag, a tag ID, lists of IDs, or trees for the staircase, product and
 * entrance tags. It also declares sync operations that take a tag, a flag, and the store and
 * enterprise it belongs to, plus trend-tree listings optionally narrowed by indicator type.
 */
package com.teldatro.passenger.core.entity;

import com.teldatro.passenger.common.TreeNode;
import com.teldatro.passenger.core.TrendTreeNode;

import java.util.List;

/**
 * 门店标签实体对象仓储类
 */
public interface ShopFlowTagRepository {
    /**
     * 获取门店主标签
     *
     * @param depId 门店ID
     * @return
     */
    Integer getPrimaryTagId(Integer depId);

    /**
     * Returns the whole primary tag entity, while getPrimaryTagId returns only its ID.
     */
    ShopFlowTag getPrimaryTag(Integer depId);

    ShopFlowTag getEntranceTag(Integer depId);

    ShopFlowTag getPassTag(Integer depId);

    /**
     * 获取门店扶梯标签
     *
     * @param depId
     * @return
     */
    ShopFlowTag getStaircaseTag(Integer depId);

    /**
     * 收银标签
     *
     * @param depId
     * @return
     */
    ShopFlowTag getCashierTag(Integer depId);

    /**
     * 试衣区标签
     *
     * @param depId
     * @return
     */
    ShopFlowTag getFittingTag(Integer depId);


    /**
     * 获取门店主标签
     *
     * @param depIds 门店ID
     * @return
     */
    List<Integer> getPrimaryTagIds(List<Integer> depIds);

    /**
     * Batch form over several stores, returning tag IDs only, like getPrimaryTagIds.
     */
    List<Integer> getPassTagIds(List<Integer> depIds);

    List<Integer> getStaircaseTagIds(List<Integer> depIds);

    List<Integer> getAllStaircaseTagIds(List<Integer> depIds);

    /**
     * 获取门店扶梯标签ID
     *
     * @param depId 门店ID
     * @return
     */
    Integer getStaircaseTagId(Integer depId);

    /**
     * 获取门店扶梯标签
     *
     * @param depId
     * @return
     */
    TreeNode<Integer> getStaircaseTagIdTree(Integer depId);

    /**
     * Same staircase tree as getStaircaseTagIdTree, but the nodes hold full tag objects instead of
     * IDs.
     */
    TreeNode<ShopFlowTag> getStaircaseTagTree(Integer depId);

    /**
     * 获取门店分区标签
     *
     * @param depId
     * @return
     */
    TreeNode<Integer> getProductTagIdTree(Integer depId);

    List<ShopFlowTag> getProductTagIdTree1(Integer depId);

    TreeNode<ShopFlowTag> getEntranceTagTree(Integer depId);


    /**
     * Looks up a single tag by its own ID, not by store.
     */
    ShopFlowTag getById(Integer id);

    Integer getCashierTagId(Integer depId);


    /**
     * Scoped by store: its system tags, soft-deleted ones included.
     */
    List<ShopFlowTag>
    listAllSysTag(Integer depId);

    /**
     * The four sync methods share one signature: the tag, a boolean switch, and the store and
     * enterprise IDs it is scoped to.
     */
    void syncFittingTag(ShopFlowTag shopFlowTag, boolean isOpenFittingIndicator,Integer depId,Integer enterpriseId);

    void syncCashierTag(ShopFlowTag shopFlowTag, boolean isOpenFittingIndicator,Integer depId,Integer enterpriseId);

    void syncStaircaseTag(ShopFlowTag shopFlowTag, boolean isOpenFittingIndicator,Integer depId,Integer enterpriseId);

    void syncFirstFloorTag(ShopFlowTag shopFlowTag, boolean isOpenFittingIndicator,Integer depId,Integer enterpriseId);

    List<TrendTreeNode> listTagTrendTreeNodes(Integer depId);

    /**
     * Multi-store variant that also filters by indicator type.
     */
    List<TrendTreeNode> listTagTrendTreeNodesByIndicatorType(Integer indicatorType, List<Integer> depIds);

    List<Integer> getPrimaryBroTagIdsByDepIds(List<Integer> depIds);

    List<ShopFlowTag> getPrimaryBroTagsByDepIds(List<Integer> depIds);

    /**
     * Single-store overload of listTagTrendTreeNodes that also takes an indicator type.
     */
    List<TrendTreeNode> listTagTrendTreeNodes(Integer depId, Integer indicatorType);
}
