/*
 * Declares a MyBatis-Plus service for ShopFlowTagModel whose methods mix three result types: the
 * ShopFlowTagModel entity, ShopFlowTagPojo and ShopFlowTagDto. Several methods take a parent id,
 * named pid or pId, and return tags or tag ids under it. Many reads come in a single-department
 * form and a department-list form. Writes include saves, deletes by type and id or by an id list,
 * setting a default tag, and per-department repair calls.
 */
package com.teldatro.passenger.service;

import com.alicp.jetcache.anno.Cached;
import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.ShopFlowTagModel;
import com.teldatro.pojo.ShopFlowTagPojo;
import com.teldatro.pojo.dto.ShopFlowTagDto;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface ShopFlowTagService extends IService<ShopFlowTagModel> {

    /**
     * Overloaded by the ShopFlowTagDto version further down; Java picks the overload from the
     * argument's static type, so passing a model returns a model and passing a Dto returns a Dto.
     */
    ShopFlowTagModel saveShopFlowTag(ShopFlowTagModel model);

    void deleteShopFlowTag(Integer type, Integer id);

    void setDefaultTag(Integer id, Integer model);

    ShopFlowTagPojo findShopFlowTagByDeptIdAndTagType(Integer deptId, Integer tagType);
    /**
     * insertSubLevleTag and insertSubLevelTag differ in both spelling and parameters. The first
     * takes a type and no tag id; the second takes a tag id and a display flag.
     */
    void insertSubLevleTag(Integer deptId, String tagName, String tagNameKey, Integer type, Integer source, Integer enterpriseId);

    void insertSubLevelTag(Integer tagId, Integer deptId, String tagName, String tagNameKey, Integer display, Integer source, Integer enterpriseId);


    List<ShopFlowTagModel> listSubSysTag(Integer tagId);

    List<ShopFlowTagModel> listAllSysTag(Integer depId);


    void deleteTag(ShopFlowTagModel model);

    Boolean hasInit(Integer pid, Integer deptId);

    List<ShopFlowTagPojo> findOneLevelsByDeptId(Integer deptId);

    /**
     * 根据 门店id获得 主端口 id
     * @param deptId
     * @return
     */
    List<Integer> findPrimaryTagIdsByDepId(Integer deptId);

    /**
     * 获取所有deptId的主入口ID
     * @param deptIds
     * @return
     */
    List<Integer> findPrimaryTagIdsByDepIds(List<Integer> deptIds);
    /**
     * 根据 门店ID获得 主端口
     * @param deptId
     * @return
     */
    ShopFlowTagPojo findPrimaryTagByDepId(Integer deptId);

    List<ShopFlowTagPojo> findPrimaryTagsByDepIds(List<Integer> deptIdISv);

    /**
     * tagType is a primitive int here, so it cannot be null, unlike the Integer tagType of
     * findShopFlowTagByDeptIdAndTagType. An overload below takes the department ids as one String
     * instead of a List.
     */
    List<ShopFlowTagPojo> findByDeptIdsAndTagType(List<Integer> deptIdISv, int tagType);

    /**
     * 通过 deptIds 和 tagType 找到tag
     *
     * @param deptIdsStr
     * @param tagType
     * @return
     */
    List<ShopFlowTagPojo> findByDeptIdsAndTagType(String deptIdsStr, int tagType);

    ShopFlowTagPojo findShopFlowTagById(int parentTagId);

    List<ShopFlowTagPojo> findSubLevelsByPid(Integer pid);

    List<Map<String, Object>> getTagDistributionMapLinkedToFlow(Integer depId);

    List<ShopFlowTagPojo> getShopFlowTagByTagIds(List<Integer> tagIdsISv);

    /**
     * FLOW_TYPE is an ordinary Integer argument despite its constant-style name.
     */
    List<ShopFlowTagPojo> findTagByDepIdsAndType(List<Integer> europeDepIdIsv, Integer FLOW_TYPE);

    List<ShopFlowTagPojo> findTagsHavingDeviceByTagIds(List<Integer> tagIdsISv);

    void repairMainEntrance(Integer deptId);

    void correctFailedToCreatePrimaryPortTag(Integer deptId);

    List<ShopFlowTagPojo> getAllSecondLevelTagsByDepId(Integer deptId);

    ShopFlowTagDto getShopFlowTagByDepIdAndTagType(Integer deptId, Integer tagType);

    ShopFlowTagDto getPrimaryTagByDepId(Integer depId);

    void saveOrUpdateShopFlowTags(List<ShopFlowTagDto> shopFlowTagDtos);

    ShopFlowTagDto createProductTag(Integer deptId);

    ShopFlowTagDto saveShopFlowTag(ShopFlowTagDto shopFlowTag);

    List<ShopFlowTagDto> listTagHavingDeviceByDepIds(List<Integer> depIds);

    /**
     * 根据tagId删除tag 调用前请确认是Tag自定义的(二级) (input 出入口 channel 通道)
     */
    void deleteByIds(List<Integer> channelIds);

    Boolean haveSubLevelsByPid(Integer id);

    List<ShopFlowTagPojo> getListByPid(Integer id);

    List<ShopFlowTagPojo> getOneLevelsByDeptId(List<Integer> europeDepIdISv);

    ShopFlowTagPojo getPrimaryPortByDeptId(Integer deptId);

    /**
     * Takes both a page argument and pageNo with pageSize, and returns an untyped Map rather than
     * a MyBatis-Plus Page.
     */
    Map<String, Object> findShopFlowTagsByFilterName(String filterName, Integer dept, Integer page, Locale locale, Integer pageNo, Integer pageSize);

    String getTagName(Locale locale, Integer depId,Integer tagId,String defaultTagName);

    @Cached(expire = 300)
    List<ShopFlowTagModel> listTagCategoryByEnterpriseId(Integer enterpriseId);


    List<Integer> getStaircaseTagIds(List<Integer> depIds);

    Integer getCashierTagId(Integer depId);
    ShopFlowTagModel getPrimaryTag(Integer depId);

    ShopFlowTagModel getEntranceTag(Integer depId);

    ShopFlowTagModel getPassTag(Integer depId);

    ShopFlowTagModel getFittingTag(Integer depId);

    ShopFlowTagModel getStaircaseTag(Integer depId);

    ShopFlowTagModel getCashierTag(Integer id);

    List<Integer> getIdsByPIds(List<Integer> passTagIds);

    List<Integer> getIdsByPId(Integer primaryPortId);

    List<ShopFlowTagModel> listByDepIdForRobot(Integer depId);

    List<ShopFlowTagModel> listByPId(Integer pId);

    List<ShopFlowTagModel> listByPIdWithDelete(Integer pId);


    List<Integer> getNeedFixStairDepIds();

    ShopFlowTagDto getShopFlowTagById(Integer tagId);

    Integer getProductTagId(Integer depId);

    /**
     * The second parameter is named Integer, the same as its type; Java allows this because
     * variable names and type names are resolved separately.
     */
    List<ShopFlowTagPojo> listShopFlowsByParentId(Integer dept, Integer Integer);

    List<Integer> getPrimaryBroTagIdsByDepIds(List<Integer> deptIds);

    List<ShopFlowTagModel> getPrimaryBroTagModelsByDepIds(List<Integer> deptIds);
}
