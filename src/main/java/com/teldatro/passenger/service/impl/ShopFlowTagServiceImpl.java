/*
 * Keeps each department's shop flow tags as a tree in one table: rows with a null pid are
 * top-level tags, and child rows point at their parent through pid. Deletion is soft, done by
 * setting isDelete to 1, and rows with canDelete 0 are refused by the single-tag edit and delete
 * paths. Default tags are created inside a lock taken on a JetCache cache, keyed by department and
 * primary-port flag. repairMainEntrance chains hasInit, setDefaultTag and
 * correctFailedToCreatePrimaryPortTag to rebuild a missing main entrance. The search path narrows
 * rows to the departments a user may see and translates fixed tag types through MessageSource.
 * Other methods are queries whose results are copied into pojo or dto objects.
 */
package com.teldatro.passenger.service.impl;

import com.alicp.jetcache.Cache;
import com.alicp.jetcache.anno.CreateCache;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Maps;
import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.pojo.DepartmentPojo;
import com.teldatro.organize.sdk.api.DepartmentApi;
import com.teldatro.organize.sdk.api.UserDepPrivilegeApi;
import com.teldatro.passenger.exception.ResultCodeEnum;
import com.teldatro.passenger.exception.SysException;
import com.teldatro.passenger.feign.DepartmentFeign;
import com.teldatro.passenger.mapper.DeviceFlowTagMapper;
import com.teldatro.passenger.mapper.ShopFlowTagMapper;
import com.teldatro.passenger.model.DeviceFlowTagModel;
import com.teldatro.passenger.model.Page;
import com.teldatro.passenger.model.ShopFlowTagModel;
import com.teldatro.passenger.service.ShopFlowTagService;
import com.teldatro.pojo.ShopFlowTagPojo;
import com.teldatro.pojo.dto.DepartmentDto;
import com.teldatro.pojo.dto.ShopFlowTagDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * Extends MyBatis-Plus ServiceImpl, so lambdaQuery, lambdaUpdate, list, save, getOne and page run
 * against the same table as shopFlowTagMapper.
 */
@Service("shopFlowTagService")
public class ShopFlowTagServiceImpl extends ServiceImpl<ShopFlowTagMapper, ShopFlowTagModel> implements ShopFlowTagService {

    private static final Logger log = LoggerFactory.getLogger(ShopFlowTagServiceImpl.class);

    @Resource
	private ShopFlowTagMapper shopFlowTagMapper;
    
    @Resource
    private DeviceFlowTagMapper deviceFlowTagMapper;

    @Resource
    private DepartmentFeign departmentFeign;

    @Resource
    private MessageSource messageSource;
    
    @Resource
    private UserDepPrivilegeApi userDepPrivilegeApi;
    
    @Resource
    private DepartmentApi departmentApi;
    
    /**
     * Used here only for tryLockAndRun; this class stores no values in it.
     */
    @CreateCache(name = "createTag", expire = 100)
    private Cache<String, String> createTagCache;
    
    /**
     * Runs runnable under a cache lock whose key is built from the department and flag, for
     * example depId 12 and flag 1 give "setDefaultTag_12_1". tryLockAndRun returns false without
     * running anything when another holder has the key, so the loop sleeps 20 ms and tries again
     * with no retry limit. The caller's thread stays blocked until its own runnable has run. The
     * 100-second lock expiry bounds how long a stalled holder can block the others.
     */
    private void tryLockAndRunSetDefaultTag(Integer depId, Integer isPrimaryPort, Runnable runnable) {
        String key = StringUtils.joinWith("_", "setDefaultTag", depId, isPrimaryPort);

        boolean getLock = createTagCache.tryLockAndRun(key, 100, TimeUnit.SECONDS, () -> {
            log.info("我{}在{}获取到锁{}了", Thread.currentThread().getName(), System.currentTimeMillis(), key);
            runnable.run();
        });
        // Retry counter, only read by the log line below.
        int n = 1;
        while (!getLock) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                log.error(e.getMessage(), e);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
            // An interrupt during the sleep is only logged, and the loop keeps retrying.
            log.info("我{}在{}锁{}获取重试了{}次", Thread.currentThread().getName(), System.currentTimeMillis(), key, n++);
            getLock = createTagCache.tryLockAndRun(key, 100, TimeUnit.SECONDS, () -> {
                log.info("我{}在{}获取到锁{}了", Thread.currentThread().getName(), System.currentTimeMillis(), key);
                runnable.run();
            });
        }
    }

	/**
	 * Updates the tag when it has an id and inserts it when it has none, then returns the row
	 * re-read from the database. Both paths reject a name already used by a non-deleted tag with
	 * the same department and pid. The update path also skips the tag's own row in that check.
	 */
	@Override
	public ShopFlowTagModel saveShopFlowTag(ShopFlowTagModel tag) {
		if(Objects.nonNull(tag.getId()) ){
			// An unknown id is treated as bad input rather than as an insert.
			ShopFlowTagModel shopFlowTag = shopFlowTagMapper.selectById(tag.getId());
			if(Objects.isNull(shopFlowTag)){
				// 数据记录有问题
				throw new SysException(ResultCodeEnum.PARAM_ERROR.getCode(), ResultCodeEnum.PARAM_ERROR.getMessage());
			}
			// 是否可编辑
			if(shopFlowTag.getCanDelete() == 0){
				throw new SysException(ResultCodeEnum.PARAM_ERROR.getCode(), ResultCodeEnum.PARAM_ERROR.getMessage());
			}
			
			// 检查是否重名
			Integer count = shopFlowTagMapper.selectCount(new LambdaQueryWrapper<ShopFlowTagModel>()
					.eq(ShopFlowTagModel::getIsDelete, 0)
					.eq(ShopFlowTagModel::getDeptId, tag.getDeptId())
					.eq(ShopFlowTagModel::getPid, tag.getPid())
					.eq(ShopFlowTagModel::getName, tag.getName())
					.ne(ShopFlowTagModel::getId, tag.getId()));
			if(count > 0) {
				throw new SysException(ResultCodeEnum.DUPLICATE_DATA.getCode(), ResultCodeEnum.DUPLICATE_DATA.getMessage());
			}
			// updateById writes only the fields present on tag, so the client's deptId, pid and
			// name are the values that were checked above.
			shopFlowTagMapper.updateById(tag);
		}else {
			
			// 检查是否重名
			Integer count = shopFlowTagMapper.selectCount(new LambdaQueryWrapper<ShopFlowTagModel>()
					.eq(ShopFlowTagModel::getIsDelete, 0)
					.eq(ShopFlowTagModel::getDeptId, tag.getDeptId())
					.eq(ShopFlowTagModel::getPid, tag.getPid())
					.eq(ShopFlowTagModel::getName, tag.getName()));
			if(count > 0) {
				throw new SysException(ResultCodeEnum.DUPLICATE_DATA.getCode(), ResultCodeEnum.DUPLICATE_DATA.getMessage());
			}
			shopFlowTagMapper.insert(tag);
		}
		
		// After an insert the id is read back from tag, so this lookup finds the new row only when
		// insert wrote the generated id into it.
		return shopFlowTagMapper.selectById(tag.getId());
	}

	/**
	 * Soft-deletes the tag, marks its device links deleted, and then walks the whole subtree below
	 * it. Only the root is checked for canDelete. Descendants are deleted whatever their own
	 * canDelete value.
	 */
	@Override
	public void deleteShopFlowTag(Integer id,Integer dataType) {
		ShopFlowTagModel shopFlowTag = shopFlowTagMapper.selectById(id);
		if(Objects.isNull(shopFlowTag)){
			// 数据记录有问题
			throw new SysException(ResultCodeEnum.PARAM_ERROR.getCode(), ResultCodeEnum.PARAM_ERROR.getMessage());
		}
		// 是否可编辑
		if(shopFlowTag.getCanDelete() == 0){
			throw new SysException(ResultCodeEnum.PARAM_ERROR.getCode(), ResultCodeEnum.PARAM_ERROR.getMessage());
		}
		
		shopFlowTag.setIsDelete(1);
		shopFlowTagMapper.updateById(shopFlowTag);
		
		// The direct children are read before the recursion starts. deleteSubs then fetches each
		// further level itself.
		List<ShopFlowTagModel> tagList = shopFlowTagMapper.getListByPid(id);
		// A null dataType becomes 0, so device links are matched on data type 0.
		dataType = Objects.isNull(dataType) ? 0 : dataType;
		deleteDeviceLinks(id, dataType);
		deleteSubs(tagList,dataType);
	}
	
	/**
	 * Depth-first over the subtree: for each child it soft-deletes the row, marks that child's
	 * device links deleted, and then descends into the child's own children. An empty or null list
	 * ends that branch.
	 */
	private void deleteSubs(List<ShopFlowTagModel> tagList,Integer dataType) {
		if(CollectionUtils.isNotEmpty(tagList)) {
			for(ShopFlowTagModel t : tagList) {
				t.setIsDelete(1);
				shopFlowTagMapper.updateById(t);
				deleteDeviceLinks(t.getId(), dataType);
				List<ShopFlowTagModel> subs = shopFlowTagMapper.getListByPid(t.getId());
				if(CollectionUtils.isNotEmpty(subs)) {
					deleteSubs(subs,dataType);
				}
			}
		}
	}

	// 删除设备表关联数据
	private void deleteDeviceLinks(Integer tagId, Integer dataType) {
		// A null entity makes the update use only the set clause. Only the isDelete column
		// changes, on links with this tag id and data type.
		deviceFlowTagMapper.update(null, new LambdaUpdateWrapper<DeviceFlowTagModel>()
				.set(DeviceFlowTagModel::getIsDelete, 1)
				.eq(DeviceFlowTagModel::getTagId, tagId)
				.eq(DeviceFlowTagModel::getDataType,dataType)
	            );
	}

	/**
	 * When the mapper returns several rows, only the first is copied. The result is null when
	 * nothing matches.
	 */
	@Override
	public ShopFlowTagPojo findShopFlowTagByDeptIdAndTagType(Integer deptId,Integer tagType) {
		List<ShopFlowTagModel> shopFlowTags = shopFlowTagMapper.findByDeptIdAndTagType(deptId, tagType);
		if(CollectionUtils.isNotEmpty(shopFlowTags)){
			ShopFlowTagPojo pojo = new ShopFlowTagPojo();
			BeanUtils.copyProperties(shopFlowTags.get(0), pojo);
			return pojo;
		}
		return null;
	}

	/**
	 * Reads the department only to get its groupId, which is stored as the enterprise id. The call
	 * returns silently when the department is unknown. The parent is found by name within the
	 * department, and whatever that lookup returns, including null, is passed on as the parent id.
	 */
	@Override
	public void insertSubLevleTag(Integer deptId, String pName, String name, Integer canDelete, Integer isPrimaryPort, Integer tagType) {
		DepartmentDto dep = departmentFeign.getById(deptId);
		if (dep == null) {
			return;
		}
		// 先根据父级标签名称查询标签id
		Integer tagId = shopFlowTagMapper.selectTagIdByDeptAndName(deptId, pName);
		
		shopFlowTagMapper.insertSubLevleTag(deptId, dep.getGroupId(), tagId, name, canDelete, isPrimaryPort, tagType);
	}

    /**
     * Same insert as insertSubLevleTag, but the caller supplies enterpriseId, so no department
     * lookup is made.
     */
    @Override
    public void insertSubLevelTag(Integer depId, Integer enterpriseId, String pName, String name, Integer canDelete, Integer isPrimaryPort, Integer tagType) {
        // 先根据父级标签名称查询标签id
        Integer tagId = shopFlowTagMapper.selectTagIdByDeptAndName(depId, pName);

        shopFlowTagMapper.insertSubLevleTag(depId, enterpriseId, tagId, name, canDelete, isPrimaryPort, tagType);
    }

	/**
	 * Child tags that are fixed (canDelete 0) and not deleted.
	 */
	@Override
	public List<ShopFlowTagModel> listSubSysTag(Integer depId) {
		return lambdaQuery().eq(ShopFlowTagModel::getDeptId, depId)
				.isNotNull(ShopFlowTagModel::getPid)
				.eq(ShopFlowTagModel::getCanDelete, 0)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.list();
	}

	/**
	 * Unlike listSubSysTag, this also returns top-level tags and soft-deleted rows.
	 */
	@Override
    public List<ShopFlowTagModel> listAllSysTag(Integer depId) {
        return lambdaQuery().eq(ShopFlowTagModel::getDeptId, depId)
                .eq(ShopFlowTagModel::getCanDelete, 0)
                .list();
    }

	/**
	 * Soft-deletes the tag and its direct children only. Grandchildren and device links are left
	 * untouched, and canDelete is not checked.
	 */
	@Override
	public void deleteTag(ShopFlowTagModel tag) {
		tag.setIsDelete(1);
		shopFlowTagMapper.updateById(tag);
		lambdaUpdate().eq(ShopFlowTagModel::getPid, tag.getId()).set(ShopFlowTagModel::getIsDelete, 1).update()  ;
	}

	/**
	 * True when the mapper finds any row for the department and flag. setDefaultTag uses this to
	 * skip creating entrance defaults that already exist.
	 */
	@Override
	public Boolean hasInit(Integer deptId, Integer isPrimaryPort) {
		List<ShopFlowTagModel> shopFlowTagList = this.shopFlowTagMapper.findShopFlowTagByDepIdAndIsPrimaryPort(deptId, isPrimaryPort);
		if (CollectionUtils.isEmpty(shopFlowTagList)) {
			return false;
		}
		return true;
	}

	@Override
	public List<ShopFlowTagPojo> findOneLevelsByDeptId(Integer deptId) {
		List<ShopFlowTagModel> shopFlowTagList = shopFlowTagMapper.findOneLevelsByDeptId(deptId);
		List<ShopFlowTagPojo> pojoList = new ArrayList<>() ;
		if(!CollectionUtils.isEmpty(shopFlowTagList)){
			for (ShopFlowTagModel shopFlowTag: shopFlowTagList) {
				ShopFlowTagPojo pojo  = new ShopFlowTagPojo();
				BeanUtils.copyProperties(shopFlowTag, pojo);
				pojoList.add(pojo) ;
			}
		}
		return pojoList;
	}

	@Override
	public List<Integer> findPrimaryTagIdsByDepId(Integer depId) {
		return this.shopFlowTagMapper.findPrimaryTagIdsByDepId(depId);
	}

	/**
	 * An empty or null list returns a new empty list before the mapper is called.
	 */
	@Override
	public List<Integer> findPrimaryTagIdsByDepIds(List<Integer> depIds) {
		if(CollectionUtils.isEmpty(depIds)){
			return new ArrayList<>();
		}
		return this.shopFlowTagMapper.findPrimaryTagIdsByDepIds(depIds);
	}

	@Override
	public ShopFlowTagPojo findPrimaryTagByDepId(Integer depId) {
		List<ShopFlowTagModel> shopFlowTags = this.shopFlowTagMapper.findPrimaryTagByDepId(depId);
		if(!CollectionUtils.isEmpty(shopFlowTags)){
			ShopFlowTagPojo pojo = new ShopFlowTagPojo();
			BeanUtils.copyProperties(shopFlowTags.get(0), pojo);
            return pojo;
		}
		return null;
	}

	@Override
	public List<ShopFlowTagPojo> findPrimaryTagsByDepIds(List<Integer> depIds) {
        if(CollectionUtils.isEmpty(depIds)){
            return new ArrayList<>();
        }
        
		List<ShopFlowTagModel> shopFlowTagList = this.shopFlowTagMapper.findPrimaryTagsByDepIds(depIds);
		List<ShopFlowTagPojo> pojoList = new ArrayList<>() ;
		if(!CollectionUtils.isEmpty(shopFlowTagList)){
			for (ShopFlowTagModel shopFlowTag: shopFlowTagList) {
				ShopFlowTagPojo pojo  = new ShopFlowTagPojo();
				BeanUtils.copyProperties(shopFlowTag, pojo);
				pojoList.add(pojo) ;
			}
		}
		return pojoList;
	}

	/**
	 * depIds goes to the mapper as given. This overload has no empty check.
	 */
	@Override
	public List<ShopFlowTagPojo> findByDeptIdsAndTagType(List<Integer> depIds, int tagType){
		List<ShopFlowTagPojo> pojoList = new ArrayList<>() ;
		List<ShopFlowTagModel> shopFlowTagList = this.shopFlowTagMapper.findByDeptIdsAndTagType(depIds, tagType);
		if(!CollectionUtils.isEmpty(shopFlowTagList)){
			for (ShopFlowTagModel shopFlowTag: shopFlowTagList) {
				ShopFlowTagPojo pojo  = new ShopFlowTagPojo();
				BeanUtils.copyProperties(shopFlowTag, pojo);
				pojoList.add(pojo) ;
			}
		}
		return pojoList;
	}

	/**
	 * Parses a comma-separated id string, for example "3,5" becomes [3, 5]. A piece that is not a
	 * plain integer, such as the empty middle of "3,,5" or " 5" with a space, makes
	 * Integer.valueOf throw NumberFormatException. Only null and "" return an empty list early.
	 */
	@Override
	public List<ShopFlowTagPojo> findByDeptIdsAndTagType(String depIdStr, int tagType){
		// 传参必须要有
		if(StringUtils.isEmpty(depIdStr)){
			return new ArrayList<>();
		}
		return findByDeptIdsAndTagType(Arrays.stream(depIdStr.split(",")).map(s -> Integer.valueOf(s)).collect(Collectors.toList()), tagType);
	}
	@Override
	public ShopFlowTagPojo findShopFlowTagById(int id) {

		// Null when the id is unknown. Otherwise a pojo copy of the row.
		ShopFlowTagModel shopFlowTag = this.shopFlowTagMapper.findById(id);
		ShopFlowTagPojo pojo = new ShopFlowTagPojo();
		if (shopFlowTag != null) {
			BeanUtils.copyProperties(shopFlowTag,pojo);
			return pojo;
		}
		return null;
	}

	/**
	 * 加锁创建门店默认标签：isPrimaryPort 为 1 时创建出入口和主出入口，为 0 时创建区域、业态、品牌
	 * @param isPrimaryPort
	 */
	@Override
	public void setDefaultTag(Integer deptId, Integer isPrimaryPort) {
		// The lock serializes concurrent calls for the same department and flag. For flag 1 the
		// defaults are skipped when entrance tags already exist. For flag 0 it does not check
		// whether the defaults already exist, so every call that gets through inserts again, and
		// callers check hasInit first. Any exception, including unboxing a null isPrimaryPort, is
		// logged and swallowed, so callers cannot tell that nothing was created.
		tryLockAndRunSetDefaultTag(deptId, isPrimaryPort, () -> {
			try {
				// 判断门店是否存在
				DepartmentDto dep = departmentFeign.getById(deptId);
				if (dep == null) {
					return;
				}
				// 插入默认数据
				if (isPrimaryPort == 1) {
					if (hasInit(deptId, 1)) {
						return;
					}
					shopFlowTagMapper.insertOneLevleTag(deptId, dep.getGroupId(), "出入口", 0, 1, 4);
					Integer tagId = shopFlowTagMapper.selectTagIdByDeptAndName(deptId, "出入口");
					shopFlowTagMapper.insertSubLevleTag1(deptId, dep.getGroupId(), tagId, "主出入口", 0, 1);
				} else if (isPrimaryPort == 0) {
					shopFlowTagMapper.insertOneLevleTag(deptId, dep.getGroupId(), "区域", 0, 0, 1);
					shopFlowTagMapper.insertOneLevleTag(deptId, dep.getGroupId(), "业态", 0, 0, 2);
					shopFlowTagMapper.insertOneLevleTag(deptId, dep.getGroupId(), "品牌", 0, 0, 3);
				}
			} catch (Exception e) {
				log.error("setDefaultTag error", e);
			}
		});
	}


	@Override
	public List<ShopFlowTagPojo> findSubLevelsByPid(Integer pid) {
		List<ShopFlowTagModel> shopFlowTagList = shopFlowTagMapper.findSubLevelsByPid(pid);
	    List<ShopFlowTagPojo> pojoList = new ArrayList<>();
		if(!CollectionUtils.isEmpty(shopFlowTagList)){
			for (ShopFlowTagModel shopFlowTag: shopFlowTagList) {
				ShopFlowTagPojo pojo  = new ShopFlowTagPojo();
				BeanUtils.copyProperties(shopFlowTag, pojo);
				pojoList.add(pojo) ;
			}
		}
		return pojoList;
	}

	/**
	 * Returns the mapper's rows unchanged. The map keys come from the mapper query.
	 */
	@Override
	public List<Map<String, Object>> getTagDistributionMapLinkedToFlow(Integer tagPId) {
		return shopFlowTagMapper.getTagDistributionMapLinkedToFlow(tagPId);
	}

	@Override
	public List<ShopFlowTagPojo> getShopFlowTagByTagIds(List<Integer> tagIds) {
        if(CollectionUtils.isEmpty(tagIds)){
            return new ArrayList<>();
        }
		// Returns pojo copies in the order the mapper returns them.
		List<ShopFlowTagModel> list = shopFlowTagMapper.selectByIds(tagIds);
		List<ShopFlowTagPojo> pojoList = new ArrayList<>();
		if(!CollectionUtils.isEmpty(list)){
			for (ShopFlowTagModel shopFlowTag: list) {
				ShopFlowTagPojo pojo  = new ShopFlowTagPojo();
				BeanUtils.copyProperties(shopFlowTag, pojo);
				pojoList.add(pojo) ;
			}
		}
		return  pojoList;
	}

	@Override
	public List<ShopFlowTagPojo> findTagByDepIdsAndType(List<Integer> depIds, Integer tagType) {
        if(CollectionUtils.isEmpty(depIds)){
            return new ArrayList<>();
        }
		List<ShopFlowTagModel> shopFlowTagList = shopFlowTagMapper.findTagByDepIdsAndType(depIds, tagType);
		List<ShopFlowTagPojo> pojoList = new ArrayList<>();
		if(!CollectionUtils.isEmpty(shopFlowTagList)) {
			for (ShopFlowTagModel shopFlowTag : shopFlowTagList) {
				ShopFlowTagPojo pojo = new ShopFlowTagPojo();
				BeanUtils.copyProperties(shopFlowTag, pojo);
				pojoList.add(pojo);
			}
		}
		return pojoList;
	}

	@Override
	public List<ShopFlowTagPojo> findTagsHavingDeviceByTagIds(List<Integer> tagIds) {
		// tagIds goes to the mapper as given, with no empty check.
		List<ShopFlowTagModel> shopFlowTagList = shopFlowTagMapper.findTagsHavingDeviceByTagIds(tagIds);
		List<ShopFlowTagPojo> pojoList = new ArrayList<>();
		if(!CollectionUtils.isEmpty(shopFlowTagList)) {
			for (ShopFlowTagModel shopFlowTag : shopFlowTagList) {
				ShopFlowTagPojo pojo = new ShopFlowTagPojo();
				BeanUtils.copyProperties(shopFlowTag, pojo);
				pojoList.add(pojo);
			}
		}
		return pojoList;
	}

	/**
	 * The order matters here. setDefaultTag first creates the entrance parent and main entrance
	 * when no primary-port tags exist. The correction then adds a missing main entrance under an
	 * entrance that already exists. setDefaultTag logs its errors and does not throw them, so the
	 * correction runs even when the first step failed.
	 */
	@Override
	public void repairMainEntrance(Integer depId) {
		if(depId == null) {
			return;
		}
		if (!hasInit(depId, 1)) {
			setDefaultTag(depId, 1);
		}
		correctFailedToCreatePrimaryPortTag(depId);
	}

	/**
	 * Does nothing when the department is unknown or a primary tag already exists. Otherwise it
	 * looks at the department's primary-port tags.
	 */
	@Override
	public void correctFailedToCreatePrimaryPortTag(Integer depId){
		DepartmentDto dep = departmentFeign.getById(depId);
		if (dep == null) {
			return;
		}
		//查出主出入口
		ShopFlowTagPojo primaryTag = findPrimaryTagByDepId(depId);
		if(primaryTag == null){
			//主出入口没有，查出出入口相关标签
			List<ShopFlowTagModel> primaryTags = shopFlowTagMapper.findShopFlowTagByDepIdAndIsPrimaryPort(depId, 1);
			if(!CollectionUtils.isEmpty(primaryTags)){
				//查出主出入口,里面有主出入口木有
				for(ShopFlowTagModel tag: primaryTags){
					// Any tag already named 主出入口 among the primary-port rows stops the repair.
					if("主出入口".equals(tag.getName())){
						return;
						//有主出入口 就不用创建了
					}
				}
				List<Integer> deleteTagIds = new ArrayList<>();
				// Keeps only the rows named 出入口. Every one after the first is deleted: with ids
				// 10, 11 and 12 in mapper order, ids 11 and 12 are passed to the mapper's
				// deleteByIds. That is the mapper method, not this class's canDelete-filtered
				// deleteByIds.
				primaryTags = primaryTags.stream().filter(tag-> "出入口".equals(tag.getName())).collect(Collectors.toList());
				//如果出入口多余一个 则把多余的删掉
				if(!CollectionUtils.isEmpty(primaryTags)){
					if(primaryTags.size() > 1){
						for (int i=1;i<primaryTags.size();i++){
							deleteTagIds.add(primaryTags.get(i).getId());
						}
					}
				}
				if(!CollectionUtils.isEmpty(deleteTagIds)){
					//执行删除重复的出入口
					shopFlowTagMapper.deleteByIds(deleteTagIds);
				}
				//查到了出入口，但是里面没有主出入口,创建主出入口
				Integer tagId = shopFlowTagMapper.selectTagIdByDeptAndName(depId, "出入口");
				shopFlowTagMapper.insertSubLevleTag1(depId, dep.getGroupId(), tagId, "主出入口", 0, 1);
			} else {
				//连出入口都没有，就创建吧
				shopFlowTagMapper.insertOneLevleTag(depId, dep.getGroupId(), "出入口", 0, 1, 4);
				Integer tagId = shopFlowTagMapper.selectTagIdByDeptAndName(depId, "出入口");
				shopFlowTagMapper.insertSubLevleTag1(depId, dep.getGroupId(), tagId, "主出入口", 0, 1);
			}
		}

	}

	@Override
	public List<ShopFlowTagPojo> getAllSecondLevelTagsByDepId(Integer depId) {
		return shopFlowTagMapper.getAllSecondLevelTagsByDepId(depId);
	}

	@Override
	public ShopFlowTagDto getShopFlowTagByDepIdAndTagType(Integer depId,Integer tagType) {
		// Child tags only (pid not null) that are not deleted. Only the first match is converted
		// to a dto.
		QueryWrapper<ShopFlowTagModel> wrapper = new QueryWrapper<>();
		wrapper.lambda()
				.eq(ShopFlowTagModel::getDeptId, depId)
				.eq(ShopFlowTagModel::getTagType, tagType)
				.isNotNull(ShopFlowTagModel::getPid)
				.eq(ShopFlowTagModel::getIsDelete,0);
		List<ShopFlowTagModel> shopFlowTags = list(wrapper);
		if(com.baomidou.mybatisplus.core.toolkit.CollectionUtils.isNotEmpty(shopFlowTags)){
			return shopFlowTagPo2Dto((shopFlowTags.get(0)));
		}
		return null;
	}

	/**
	 * Returns null when no row matches, because shopFlowTagPo2Dto passes null through.
	 */
	@Override
	public ShopFlowTagDto getPrimaryTagByDepId(Integer depId) {
		QueryWrapper<ShopFlowTagModel> wrapper = new QueryWrapper<>();
		wrapper.lambda()
				.eq(ShopFlowTagModel::getDeptId, depId)
				.eq(ShopFlowTagModel::getTagType, 0)
				.eq(ShopFlowTagModel::getIsPrimaryPort,1)
				.eq(ShopFlowTagModel::getIsDelete,0);
		// getOne with throwEx false returns the first row when more than one row matches.
		return shopFlowTagPo2Dto(getOne(wrapper, false));
	}

	/**
	 * Each dto is converted and saved on its own call. MyBatis-Plus saveOrUpdate inserts when the
	 * id is null or has no row, and updates otherwise. None of the duplicate-name or canDelete
	 * checks in saveShopFlowTag apply here.
	 */
	@Override
	public void saveOrUpdateShopFlowTags(List<ShopFlowTagDto> tags) {
		tags.stream().map(t->shopFlowTagDto2Po(t)).forEach(this::saveOrUpdate);
	}

	@Override
	public ShopFlowTagDto createProductTag(Integer depId) {
		// Only non-deleted product tags are considered, as in getProductTagId.
		List<ShopFlowTagModel> list = lambdaQuery().eq(ShopFlowTagModel::getDeptId, depId)
				.eq(ShopFlowTagModel::getTagType, 8)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.isNull(ShopFlowTagModel::getPid)
				.list();
		// No product tag exists yet, so a fixed top-level tag of type 8 is created. The enterprise
		// id comes from the department, and the result is null when the department is unknown.
		if(com.baomidou.mybatisplus.core.toolkit.CollectionUtils.isEmpty(list)){
			DepartmentDto dep = departmentFeign.getById(depId);
			if (dep != null) {
				ShopFlowTagModel tag = new ShopFlowTagModel();
				tag.setDeptId(depId);
				tag.setEnterpriseId(dep.getGroupId());
				tag.setName("商品");
				tag.setIsDelete(0);
				tag.setCanDelete(0);
				tag.setIsPrimaryPort(0);
				tag.setTagType(8);
				save(tag);
				return shopFlowTagPo2Dto(tag);
			}
			return null;
		} else {
			// When several top-level product tags match, the first one returned is used.
			return shopFlowTagPo2Dto(list.get(0));
		}
	}

	/**
	 * Insert only. The generated id is copied onto the incoming dto, and the fluent setId returns
	 * that dto. When save reports failure, the dto comes back without an id.
	 */
	@Override
	public ShopFlowTagDto saveShopFlowTag(ShopFlowTagDto tag) {
		ShopFlowTagModel po = shopFlowTagDto2Po(tag);
		boolean save = save(po);
		return save?tag.setId(po.getId()):tag;
	}

	@Override
	public List<ShopFlowTagDto> listTagHavingDeviceByDepIds(List<Integer> depIds) {
		return shopFlowTagMapper.listTagHavingDeviceByDepIds(depIds);
	}

	/**
	 * Only rows with canDelete 1 are soft-deleted. Ids of fixed tags are skipped without an error,
	 * and children and device links are not touched.
	 */
	@Override
	public void deleteByIds(List<Integer> ids) {
		lambdaUpdate()
				.in(ShopFlowTagModel::getId,ids)
				.eq(ShopFlowTagModel::getCanDelete,1)
				.set(ShopFlowTagModel::getIsDelete,1)
				.update();
	}

	@Override
	public Boolean haveSubLevelsByPid(Integer pid) {
		// 是否有子标签
		boolean isResult = false;
		// True when getListByPid returns at least one row for pid.
		List<ShopFlowTagModel> shopFlowTag = shopFlowTagMapper.getListByPid(pid);
		if(CollectionUtils.isNotEmpty(shopFlowTag)) {
			isResult = true;
		}
		return isResult;
	}
	@Override
	public List<ShopFlowTagPojo> getListByPid(Integer pid) {
		List<ShopFlowTagPojo> pojoList = new ArrayList<ShopFlowTagPojo>();
		List<ShopFlowTagModel> shopFlowTagList = shopFlowTagMapper.getListByPid(pid);
		if(!CollectionUtils.isEmpty(shopFlowTagList)){
			for (ShopFlowTagModel shopFlowTag: shopFlowTagList) {
				ShopFlowTagPojo pojo  = new ShopFlowTagPojo();
				BeanUtils.copyProperties(shopFlowTag, pojo);
				pojoList.add(pojo) ;
			}
		}
		return pojoList;
	}	
	@Override
	public List<ShopFlowTagPojo> getOneLevelsByDeptId(List<Integer> depIds) {
		// Top-level, non-deleted tags for all the given departments, in a single query.
		LambdaQueryWrapper<ShopFlowTagModel> query = new LambdaQueryWrapper<>();
		query.in(ShopFlowTagModel::getDeptId,depIds);
		query.isNull(ShopFlowTagModel::getPid);
		query.eq(ShopFlowTagModel::getIsDelete,0);
		List<ShopFlowTagModel> shopFlowTagList = shopFlowTagMapper.selectList(query);
		List<ShopFlowTagPojo> pojoList = new ArrayList<>() ;
		if(!CollectionUtils.isEmpty(shopFlowTagList)){
			for (ShopFlowTagModel shopFlowTag: shopFlowTagList) {
				ShopFlowTagPojo pojo  = new ShopFlowTagPojo();
				BeanUtils.copyProperties(shopFlowTag, pojo);
				pojoList.add(pojo) ;
			}
		}
		return pojoList;
	}

	@Override
	public ShopFlowTagPojo getPrimaryPortByDeptId(Integer deptId) {
		// Null when the mapper finds no primary port for the department.
		ShopFlowTagModel shopFlowTag = shopFlowTagMapper.getPrimaryPortByDeptId(deptId);
		ShopFlowTagPojo pojo = new ShopFlowTagPojo();
		if (shopFlowTag != null) {
			BeanUtils.copyProperties(shopFlowTag,pojo);
			return pojo;
		}
		return null;		
	}

	/**
	 * Returns a map with totalResult and list, pre-filled with 0 and an empty list. That default
	 * is what comes back when the privilege lookup fails or grants no departments. Matches are
	 * tags in the permitted departments whose name contains filterName or whose tag type has a
	 * translated label containing it.
	 */
	@Override
	public Map<String, Object> findShopFlowTagsByFilterName(String filterName, Integer userId, Integer groupId, Locale locale, Integer pageNum, Integer pageSize) {
		Map<String,Object> map = Maps.newHashMap();
		map.put("totalResult",0);
		map.put("list",new ArrayList<>());
		// 查询用户门店权限
		BaseResult<List<Integer>> baseResult = userDepPrivilegeApi.getPrivilegeDepIdByUserIdAndGroupId(userId,groupId,true);
		if(baseResult.getIsError() || CollectionUtils.isEmpty(baseResult.getData())) {
			return map;
		}
		List<Integer> shopList = baseResult.getData();

		// 国际化模糊查询标签类型
		List<Integer> tagTypes = new ArrayList<>();
		// With no locale, no type labels are searched, and only the name match applies.
		if(Objects.nonNull(locale)) {
			// 规定有多少个不可删除的标签
			int canNotDeleteTagSize = 7;
			// Checks message keys shop.flow.tag.type.0 to shop.flow.tag.type.7, eight keys in all.
			// For example, if only the label for key 4 contains filterName, tagTypes becomes [4]
			// and the query matches name LIKE filterName OR tagType IN (4). A null filterName
			// makes contains throw here when a locale is given.
			for(int i = 0; i < canNotDeleteTagSize + 1; i++) {
				String tagName = messageSource.getMessage("shop.flow.tag.type." + i, null, locale);
				if (StringUtils.isNotBlank(tagName) && tagName.contains(filterName)) {
					tagTypes.add(i);
				}
			}
		}
		// 没有分页条件，默认到第一页，并且显示全部记录
		Page<ShopFlowTagModel> result = new Page<>();
		// Without both paging values the query asks for page 1 with Integer.MAX_VALUE rows, which
		// returns every match.
		if(Objects.isNull(pageNum) || Objects.isNull(pageSize)) {
			result.setPageNum(1);
			result.setPageSize(Integer.MAX_VALUE);
		}else {
			result.setPageNum(pageNum);
			result.setPageSize(pageSize);
		}
		long current = Objects.isNull(pageNum) || Objects.isNull(pageSize) ? 1 : pageNum;
		long size = Objects.isNull(pageNum) || Objects.isNull(pageSize) ? Integer.MAX_VALUE : pageSize;
		// The MyBatis-Plus page object is the one that runs the query, and its records and total
		// fill the response.
		com.baomidou.mybatisplus.extension.plugins.pagination.Page<ShopFlowTagModel> page = new com.baomidou.mybatisplus.extension.plugins.pagination.Page<>(current, size);
		page(page,new LambdaQueryWrapper<ShopFlowTagModel>()
				.in(ShopFlowTagModel::getDeptId, shopList)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.and(wq->{
					wq.like(ShopFlowTagModel::getName, filterName)
					.or()
					.in(CollectionUtils.isNotEmpty(tagTypes), ShopFlowTagModel::getTagType, tagTypes);
				}));
		List<ShopFlowTagModel> records = page.getRecords();

		// 国际化翻译标签名称
		List<Integer> deptIds = records.stream().map(tag-> tag.getDeptId()).distinct().collect(Collectors.toList());
		BaseResult<List<DepartmentPojo>> departmentByIds = departmentApi.getDepartmentByIds(deptIds);
		Map<Integer,String> deptNameMap = Maps.newHashMap();
		if(!departmentByIds.getIsError()) {
			deptNameMap = departmentByIds.getData().stream().collect(Collectors.toMap(dept->dept.getId(), dept->dept.getName(), (x, y)->x));
		}
		for(int i = 0; i < records.size(); i++) {
			ShopFlowTagModel tag = records.get(i);
			// 标签是不可修改的，下标即为类型
			if(tag.getTagType() > 0 || (tag.getIsPrimaryPort() == 1 && tag.getTagType() == 0)) {
				tag.setName(messageSource.getMessage("shop.flow.tag.type." + tag.getTagType(), null, locale));
			}
			tag.setDeptName(deptNameMap.get(tag.getDeptId()));
		}
		map.put("totalResult",page.getTotal());
		// These are the records modified in the loop above, so the list carries the translated
		// names and department names.
		map.put("list",page.getRecords());
		return map;
	}

	/**
	 * Returns the stored name when any of locale, tagType or isPrimaryPort is null. For example,
	 * tagType 3 returns the message for shop.flow.tag.type.3. tagType 0 with isPrimaryPort 0 keeps
	 * tagName.
	 */
	@Override
	public String getTagName(Locale locale, Integer tagType, Integer isPrimaryPort, String tagName) {
		if(Objects.isNull(locale) || Objects.isNull(tagType) || Objects.isNull(isPrimaryPort)) {
			return tagName;
		}
		// 标签是不可修改的，下标即为类型
		if(tagType > 0
				|| (isPrimaryPort == 1 && tagType == 0)
		) {
			return messageSource.getMessage("shop.flow.tag.type." + tagType, null, locale);
		}
		return tagName;
	}

	/**
	 * Child tags of the enterprise that are not deleted, grouped by canDelete, tagType and name.
	 * Tags repeated across departments with the same three values collapse into one row.
	 */
	@Override
	public List<ShopFlowTagModel> listTagCategoryByEnterpriseId(Integer enterpriseId) {
		if (enterpriseId == null) {
			return new ArrayList<>();
		}
		return lambdaQuery().eq(ShopFlowTagModel::getEnterpriseId, enterpriseId)
				.isNotNull(ShopFlowTagModel::getPid)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.groupBy(ShopFlowTagModel::getCanDelete, ShopFlowTagModel::getTagType, ShopFlowTagModel::getName)
				.list();
	}

	@Override
	public List<Integer> getStaircaseTagIds(List<Integer> depIds) {
		// Ids of non-deleted type-9 tags in the given departments. The result is empty for a null
		// or empty list.
		return getStaircaseTags(depIds).stream().map(ShopFlowTagModel::getId).collect(Collectors.toList());
	}

	private List<ShopFlowTagModel> getStaircaseTags(List<Integer> depIds) {
		return listByTagType(depIds, 9);
	}

	@Override
	public Integer getCashierTagId(Integer depId) {
		if (depId == null) {
			return null;
		}
		// The first non-deleted type-7 tag of the department, or null when there is none.
		return listByTagType(Collections.singletonList(depId), 7).stream().findFirst().map(ShopFlowTagModel::getId).orElse(null);
	}

	/**
	 * Shared filter for the type-based lookups above. A null or empty department list returns an
	 * empty list before any query runs.
	 */
	private List<ShopFlowTagModel> listByTagType(List<Integer> depIds, int tagType) {
		if (CollectionUtils.isEmpty(depIds)) {
			return new ArrayList<>();
		}
		return lambdaQuery().in(ShopFlowTagModel::getDeptId, depIds)
				.eq(ShopFlowTagModel::getTagType, tagType)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.list();
	}

	/**
	 * last appends raw SQL, so limit 1 keeps one() from failing when several rows match. The same
	 * pattern is used by the single-tag getters below.
	 */
	@Override
	public ShopFlowTagModel getPrimaryTag(Integer depId) {
		if (depId == null) {
			return null;
		}
		return lambdaQuery().eq(ShopFlowTagModel::getDeptId, depId)
				.eq(ShopFlowTagModel::getTagType, 0)
				.eq(ShopFlowTagModel::getIsPrimaryPort, 1)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.last("limit 1")
				.one();
	}

	@Override
	public ShopFlowTagModel getEntranceTag(Integer depId) {
		if (depId == null) {
			return null;
		}
		return lambdaQuery().eq(ShopFlowTagModel::getDeptId, depId)
				.eq(ShopFlowTagModel::getTagType, 4)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.last("limit 1")
				.one();
	}

	@Override
	public ShopFlowTagModel getPassTag(Integer depId) {
		if (depId == null) {
			return null;
		}
		return lambdaQuery().eq(ShopFlowTagModel::getDeptId, depId)
				.eq(ShopFlowTagModel::getTagType, 6)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.last("limit 1")
				.one();
	}

	@Override
	public ShopFlowTagModel getFittingTag(Integer depId) {
		if (depId == null) {
			return null;
		}
		return lambdaQuery().eq(ShopFlowTagModel::getDeptId, depId)
				.eq(ShopFlowTagModel::getTagType, 5)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.last("limit 1")
				.one();
	}

	@Override
	public ShopFlowTagModel getStaircaseTag(Integer depId) {
		if (depId == null) {
			return null;
		}
		return lambdaQuery().eq(ShopFlowTagModel::getDeptId, depId)
				.eq(ShopFlowTagModel::getTagType, 9)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.last("limit 1")
				.one();
	}

	@Override
	public ShopFlowTagModel getCashierTag(Integer depId) {
		if (depId == null) {
			return null;
		}
		return lambdaQuery().eq(ShopFlowTagModel::getDeptId, depId)
				.eq(ShopFlowTagModel::getTagType, 7)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.last("limit 1")
				.one();
	}

	@Override
	public List<Integer> getIdsByPIds(List<Integer> pIds) {
		return lambdaQuery().in(ShopFlowTagModel::getPid, pIds)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.list()
				.stream()
				.map(ShopFlowTagModel::getId)
				.collect(Collectors.toList());
	}

	@Override
	public List<Integer> getIdsByPId(Integer pId) {
		return lambdaQuery().eq(ShopFlowTagModel::getPid, pId)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.list()
				.stream()
				.map(ShopFlowTagModel::getId)
				.collect(Collectors.toList());
	}

	@Override
	public List<ShopFlowTagModel> listByDepIdForRobot(Integer deptId) {
		LambdaQueryWrapper<ShopFlowTagModel> lambdaQuery = new LambdaQueryWrapper<ShopFlowTagModel>()
				.eq(ShopFlowTagModel::getDeptId, deptId)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.isNotNull(ShopFlowTagModel::getPid)
				.eq(ShopFlowTagModel::getIsPrimaryPort, 1)
				.eq(ShopFlowTagModel::getTagType, 0);
		return list(lambdaQuery);
	}

	@Override
	public List<ShopFlowTagModel> listByPId(Integer pId) {
		return lambdaQuery().eq(ShopFlowTagModel::getPid, pId)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.list();
	}

	@Override
	public List<ShopFlowTagModel> listByPIdWithDelete(Integer pId){
		return lambdaQuery().eq(ShopFlowTagModel::getPid, pId).list();
	}

    @Override
    public List<Integer> getNeedFixStairDepIds() {
        return shopFlowTagMapper.getNeedFixStairDepIds();
    }

	/**
	 * Copies the nine shared fields through fluent setters. Fields outside these nine, such as
	 * deptName, are not carried over, and a null input gives null.
	 */
	public ShopFlowTagDto shopFlowTagPo2Dto(ShopFlowTagModel po){
		if (po == null){
			return null;
		}
		ShopFlowTagDto dto = new ShopFlowTagDto();
		dto.setId(po.getId())
				.setDeptId(po.getDeptId())
				.setEnterpriseId(po.getEnterpriseId())
				.setName(po.getName())
				.setIsDelete(po.getIsDelete())
				.setPid(po.getPid())
				.setCanDelete(po.getCanDelete())
				.setIsPrimaryPort(po.getIsPrimaryPort())
				.setTagType(po.getTagType());
		return dto;
	}

	/**
	 * Mirror of shopFlowTagPo2Dto, with the same nine fields and null handling.
	 */
	public ShopFlowTagModel shopFlowTagDto2Po(ShopFlowTagDto dto){
		if (dto == null){
			return null;
		}
		ShopFlowTagModel po = new ShopFlowTagModel();
		po.setId(dto.getId())
				.setDeptId(dto.getDeptId())
				.setEnterpriseId(dto.getEnterpriseId())
				.setName(dto.getName())
				.setIsDelete(dto.getIsDelete())
				.setPid(dto.getPid())
				.setCanDelete(dto.getCanDelete())
				.setIsPrimaryPort(dto.getIsPrimaryPort())
				.setTagType(dto.getTagType());
		return po;
	}

	@Override
	public ShopFlowTagDto getShopFlowTagById(Integer id) {
    	return shopFlowTagPo2Dto(getById(id));
	}

	/**
	 * Matches a type-8 tag at any level. createProductTag only considers top-level ones.
	 */
	@Override
	public Integer getProductTagId(Integer depId) {
		if(depId == null) {
			return null;
		}
		ShopFlowTagModel one = lambdaQuery().eq(ShopFlowTagModel::getDeptId, depId)
				.eq(ShopFlowTagModel::getTagType, 8)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.last("limit 1")
				.one();
		return one == null ? null : one.getId();
	}

	@Override
	public List<ShopFlowTagPojo> listShopFlowsByParentId(Integer depId, Integer parentId){
		List<ShopFlowTagPojo> result = new ArrayList<>();
		if(Objects.isNull(depId) || Objects.isNull(parentId)){
			return result;
		}
		List<ShopFlowTagModel> shopFlowTagList = lambdaQuery().eq(ShopFlowTagModel::getDeptId,depId)
				.eq(ShopFlowTagModel::getPid, parentId)
				.eq(ShopFlowTagModel::getIsDelete, 0)
				.list();
		for (ShopFlowTagModel shopFlowTag: shopFlowTagList) {
			ShopFlowTagPojo pojo  = new ShopFlowTagPojo();
			BeanUtils.copyProperties(shopFlowTag, pojo);
			result.add(pojo) ;
		}
		return result ;
	}

	@Override
	public List<Integer> getPrimaryBroTagIdsByDepIds(List<Integer> depIds) {
		List<Integer> result = new ArrayList<>();
		if (CollectionUtils.isEmpty(depIds)) {
			return result;
		}
		List<ShopFlowTagModel> models = getPrimaryBroTagModelsByDepIds(depIds);
		// 返回相关结果
		return models.stream().map(ShopFlowTagModel::getId).collect(Collectors.toList());
	}

	@Override
	public List<ShopFlowTagModel> getPrimaryBroTagModelsByDepIds(List<Integer> depIds) {
		List<ShopFlowTagModel> result = new ArrayList<>();
		if (CollectionUtils.isEmpty(depIds)) {
			return result;
		}
		// 找出主出入口的父级标签，然后找出他的父级标签中非主出入口的父级标签
		List<Integer> entranceExitTagIds = shopFlowTagMapper.getEntranceExitTagModelsByDepIds(depIds);
		if (CollectionUtils.isEmpty(entranceExitTagIds)) {
			return result;
		}
		result = shopFlowTagMapper.getPrimaryBroTagModelsByDepIds(depIds, entranceExitTagIds);
		return result;
	}

}
