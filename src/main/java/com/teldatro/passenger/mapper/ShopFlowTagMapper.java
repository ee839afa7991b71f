/*
 * Declares the reads and writes on shop flow tags behind ShopFlowTagModel. BaseMapper brings the
 * generic CRUD, and the added methods look tags up by department, parent id, tag type,
 * primary-port flag or id lists, insert tags and primary-port device links from scalar arguments,
 * and delete by id list. Each @Param name is the key the mapped statement reads, and the keys
 * differ between methods (deptId, depId, depIds, ids, tagIds), so a renamed argument must keep its
 * key.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.ShopFlowTagModel;
import com.teldatro.pojo.ShopFlowTagPojo;
import com.teldatro.pojo.dto.ShopFlowTagDto;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * @Description 客流标识Mapper
 */
public interface ShopFlowTagMapper extends BaseMapper<ShopFlowTagModel> {
    /**
     * 通过店铺获取一级标签树
     *
     * @param deptId
     * @return
     */
    List<ShopFlowTagModel> findOneLevelsByDeptId(@Param("deptId") Integer deptId);

    /**
     * 根据父级标识查询子级标识
     *
     * @param pid
     * @return
     */
    List<ShopFlowTagModel> getListByPid(@Param("pid") Integer pid);

    /**
     * 根据店铺集合查询店铺主出入口标签id
     *
     * @param deptIds
     * @return
     */
    List<Integer> findPrimaryTagIdsByDepIds(@Param("depIds") List<Integer> deptIds);

    /**
     * These inserts take only scalar arguments and return void, so no generated id of the new row
     * comes back from the call.
     */
    void insertOneLevleTag(@Param("deptId") Integer deptId, @Param("enterpriseId") Integer enterpriseId, @Param("name") String name,
                           @Param("canDelete") Integer canDelete, @Param("isPrimaryPort") Integer isPrimaryPort,
                           @Param("tagType") Integer tagType);


    /**
     * Takes the same arguments as insertSubLevleTag except tagType, so the caller does not supply
     * a tag type here.
     */
    void insertSubLevleTag1(@Param("deptId") Integer deptId, @Param("enterpriseId") Integer enterpriseId, @Param("tagId") Integer tagId,
                            @Param("name") String name, @Param("canDelete") Integer canDelete,
                            @Param("isPrimaryPort") Integer isPrimaryPort);

    void insertPrimaryPortDevice(@Param("deptId") Integer deptId, @Param("mac") String mac, @Param("tagId") Integer tagId,
                                 @Param("deviceId") Integer deviceId, @Param("isPrimaryPort") Integer isPrimaryPort);

    /**
     * 通过店铺获取一级标签树
     *
     * @param depId 店铺id
     * @param type  标签类型
     * @return
     */
    List<ShopFlowTagModel> findByDeptIdAndTagType(@Param("depId") int depId, @Param("tagType") int type);


    void insertSubLevleTag(@Param("deptId") Integer deptId, @Param("enterpriseId") Integer enterpriseId, @Param("tagId") Integer tagId,
                           @Param("name") String name, @Param("canDelete") Integer canDelete,
                           @Param("isPrimaryPort") Integer isPrimaryPort, @Param("tagType") Integer tagType);

    /**
     * 通过店铺id和主要的端口来获取二级标签的id
     *
     * @param deptId
     * @param relationTagIds
     * @return
     */
    Integer selectTagIdByPrimaryPort(@Param("deptId") Integer deptId, @Param("name") String relationTagIds);

    /**
     * Returns a single boxed Integer, as selectTagIdByPrimaryPort and getPrimaryPortByDeptId
     * return single results. MyBatis then yields null when no row matches and throws when the
     * statement returns more than one row.
     */
    Integer selectTagIdByDeptAndName(@Param("deptId") Integer deptId, @Param("name") String tagName);

    List<ShopFlowTagModel> findShopFlowTagByDepIdAndIsPrimaryPort(@Param("depId") Integer deptId, @Param("isPrimaryPort") Integer isPrimaryPort);


    List<Integer> findPrimaryTagIdsByDepId(@Param("depId") Integer deptId);

    List<ShopFlowTagModel> findPrimaryTagByDepId(@Param("depId") Integer deptId);

    List<ShopFlowTagModel> findPrimaryTagsByDepIds(@Param("depIds") List<Integer> deptIds);

    /**
     * The tag type is a primitive int, so null cannot be passed, and the department list is bound
     * under depIds.
     */
    List<ShopFlowTagModel> findByDeptIdsAndTagType(@Param("depIds") List<Integer> depId, @Param("tagType") int type);

    ShopFlowTagModel findById(int tagId);

    List<ShopFlowTagModel> findSubLevelsByPid(Integer pid);

    List<Map<String, Object>> getTagDistributionMapLinkedToFlow(Integer tagId);

    List<ShopFlowTagModel> selectByIds(@Param("ids") List<Integer> tagId);

    List<ShopFlowTagModel> findTagByDepIdsAndType(@Param("depIds") List<Integer> deptIds, @Param("tagType") Integer tagType);

    List<ShopFlowTagModel> findTagsHavingDeviceByTagIds(@Param("tagIds") List<Integer> tagIds);

    /**
     * The id list is bound as ids, the same key that selectByIds uses.
     */
    void deleteByIds(@Param("ids") List<Integer> primaryTagIds);

    /**
     * 通过店铺id，查找二级标签
     *
     * @param depId 店铺id
     * @return 二级标签
     */
    List<ShopFlowTagPojo> getAllSecondLevelTagsByDepId(Integer depId);

    /**
     * 统计店铺客流标签中含有设备的标签
     *
     * @param depIds
     * @return
     */
    List<ShopFlowTagDto> listTagHavingDeviceByDepIds(@Param("depIds") List<Integer> depIds);

    ShopFlowTagModel getPrimaryPortByDeptId(Integer deptId);

    /**
     * 需要修复数据的店铺，有进出标签，但是没有主要出入口上面补充无标签
     * 并且补充无标签下的子标签
     *
     * @return
     */
    List<Integer> getNeedFixStairDepIds();

    /**
     * The entranceExitTagIds list can be filled from getEntranceExitTagModelsByDepIds, which
     * returns Integer ids rather than models.
     */
    List<ShopFlowTagModel> getPrimaryBroTagModelsByDepIds(@Param("depIds") List<Integer> depIds, @Param("entranceExitTagIds") List<Integer> entranceExitTagIds);


    List<Integer> getEntranceExitTagModelsByDepIds(@Param("depIds")List<Integer> depIds);



}
