/*
 * Manages per-device occupancy regions ("regional plans", whose points are stored as text) and
 * department-level virtual spaces that group region polygons and caption points, all persisted
 * through MyBatis-Plus mappers with soft deletion through an isDel flag (0 live, 1 deleted).
 * Writes go through the plan sync, the virtual-space add/update/delete dispatcher and the point
 * replacement method. Reads join live plans and points with device names from the device Feign
 * client and with today's 5-minute occupancy rows. The history, real-time summary and department
 * listing methods read the 5-minute table or the plans' regulation column directly, and no state
 * is kept between calls beyond the injected collaborators.
 */
package com.teldatro.passenger.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.fasterxml.jackson.core.type.TypeReference;
import com.teldatro.device.cloud.common.model.mo.DevicesMo;
import com.teldatro.device.common.util.JsonUtils;
import com.teldatro.device.common.util.LogUtil;
import com.teldatro.passenger.common.util.DateUtils;
import com.teldatro.passenger.common.util.NumberUtils;
import com.teldatro.passenger.exception.ResultCodeEnum;
import com.teldatro.passenger.feign.DepartmentFeign;
import com.teldatro.passenger.feign.DeviceFeign;
import com.teldatro.passenger.mapper.DeviceOccupancyRegional5minMapper;
import com.teldatro.passenger.mapper.OccupancyRegionalPlanMapper;
import com.teldatro.passenger.mapper.OccupancyVirtualSpaceMapper;
import com.teldatro.passenger.mapper.OccupancyVirtualSpacePointsMapper;
import com.teldatro.passenger.model.DeviceOccupancyRegional5minModel;
import com.teldatro.passenger.model.OccupancyRegionalPlanModel;
import com.teldatro.passenger.model.OccupancyVirtualSpaceModel;
import com.teldatro.passenger.model.OccupancyVirtualSpacePointsModel;
import com.teldatro.passenger.occupancy.DeviceOccupancyRegional5minRepository;
import com.teldatro.passenger.occupancy.entity.OccupancyRegional5min;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalHourlyRepository;
import com.teldatro.passenger.pojo.Authenticator;
import com.teldatro.passenger.pojo.enums.InterfaceAllowsTypeEnum;
import com.teldatro.passenger.pojo.mo.RegionalPlanInParamMo;
import com.teldatro.passenger.pojo.vo.AddRegionalPlanInParamVo;
import com.teldatro.passenger.pojo.vo.OccupancyVirtualSpaceInParam;
import com.teldatro.passenger.pojo.vo.OccupancyVirtualSpaceListOutParamVo;
import com.teldatro.passenger.pojo.vo.OccupancyVirtualSpacePointsInParam;
import com.teldatro.passenger.pojo.vo.RealTimeOccupancyRegionalDataVo;
import com.teldatro.passenger.pojo.vo.RegionalPlanListHistoryVo;
import com.teldatro.passenger.pojo.vo.RegionalPlanListOutParamVo;
import com.teldatro.passenger.pojo.vo.VirtualSpacePointsVo;
import com.teldatro.passenger.service.RealTimeOccupancyService;
import com.teldatro.pojo.BaseResult;
import com.teldatro.pojo.dto.DepartmentDto;
import com.teldatro.pojo.dto.EnterpriseDepartmentsDto;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring service bean; each method works only through the injected mappers, repositories and
 * clients below and keeps no per-request state in the instance.
 */
@Service
public class RealTimeOccupancyServiceImpl implements RealTimeOccupancyService {

    private static final Logger log = LoggerFactory.getLogger(RealTimeOccupancyServiceImpl.class);

    /**
     * Plan table mapper; isDel 0 marks a live plan and most reads here filter on it.
     */
    @Autowired
    private OccupancyRegionalPlanMapper regionalPlanMapper;
    /**
     * Virtual spaces are scoped by department for name uniqueness and listing, and are
     * soft-deleted through isDel.
     */
    @Autowired
    private OccupancyVirtualSpaceMapper occupancyVirtualSpaceMapper;
    /**
     * Each point row belongs to one space and is either a region row, with a plan id and points,
     * or a caption row, with no plan id and a captionPoints text.
     */
    @Autowired
    private OccupancyVirtualSpacePointsMapper occupancyVirtualSpacePointsMapper;
    /**
     * Mapper for the 5-minute occupancy table, queried by plan ids over one day and by time range
     * grouped per department.
     */
    @Autowired
    private DeviceOccupancyRegional5minMapper deviceOccupancyRegional5minMapper;
    /**
     * Remote client used to look up device names for the plan list.
     */
    @Resource
    private DeviceFeign deviceFeign;

    /**
     * Remote client used when new plans are inserted, to copy the department's group id into each
     * plan's enterprise id.
     */
    @Resource
    private DepartmentFeign departmentFeign;

    @Resource
    private OccupancyRegionalHourlyRepository occupancyRegionalHourlyRepository;

    /**
     * Supplies today's 5-minute rows for the turnover totals in the virtual-space listing.
     */
    @Resource
    private DeviceOccupancyRegional5minRepository occupancyRegional5minRepository;


    /**
     * 保存区域规划
     * @return 设备下当前的区域规划
     */
    @Override
    public BaseResult<RegionalPlanInParamMo> regionalPlan(RegionalPlanInParamMo regionalPlanInParamMo) {
        // The request carries the full desired set of plans for one device, and the method diffs
        // it against live rows: ids in the database but absent from the request are soft-deleted,
        // entries with an id are overwritten, entries without one are inserted. For example, live
        // ids 1, 2 and 3 and a request with ids 2 and 3 plus one entry without an id soft-deletes
        // 1, updates 2 and 3 and inserts the new one.
        List<RegionalPlanInParamMo.RegionalPlan> regionalPlanList = regionalPlanInParamMo.getRegionalPlanList();
        // An empty or null list clears the device: every plan row of the device is marked deleted,
        // and an empty response object is returned without re-reading.
        if (CollectionUtils.isEmpty(regionalPlanList)){
            regionalPlanMapper.update(null, new LambdaUpdateWrapper<OccupancyRegionalPlanModel>()
                    .set(OccupancyRegionalPlanModel::getIsDel, 1)
                    .eq(OccupancyRegionalPlanModel::getDeviceId,regionalPlanInParamMo.getDeviceId()));
            // The returned object has no depId, deviceId or plan list set.
            return BaseResult.success(new RegionalPlanInParamMo());
        }
        //库中数据
        List<OccupancyRegionalPlanModel> occupancyRegionalPlans = regionalPlanMapper.selectList(new LambdaQueryWrapper<OccupancyRegionalPlanModel>()
                .select(OccupancyRegionalPlanModel::getId)
                .eq(OccupancyRegionalPlanModel::getDeviceId,regionalPlanInParamMo.getDeviceId())
                .eq(OccupancyRegionalPlanModel::getIsDel, 0));
        List<Integer> integerList = occupancyRegionalPlans.stream().map(OccupancyRegionalPlanModel::getId).collect(Collectors.toList());
        //入参中有ID的数据
        List<RegionalPlanInParamMo.RegionalPlan> collect = regionalPlanList.stream().filter(o -> o.getRegionalPlanId() != null).collect(Collectors.toList());
        List<Integer> integerList1 = collect.stream().map(RegionalPlanInParamMo.RegionalPlan::getRegionalPlanId).collect(Collectors.toList());
        //删除入参中没有的数据
        integerList.stream().filter(integer -> !integerList1.contains(integer)).forEach(integer -> regionalPlanMapper.update(null,new LambdaUpdateWrapper<OccupancyRegionalPlanModel>()
                .set(OccupancyRegionalPlanModel::getIsDel,1)
                .eq(OccupancyRegionalPlanModel::getId,integer)));
        //更新有ID数据点
        for (RegionalPlanInParamMo.RegionalPlan regionalPlan : collect){
            // Matches by id only; name and points are overwritten, points serialized to JSON text
            // with fastjson so Jackson can read them back below, and updateTime is refreshed.
            regionalPlanMapper.update(null, new LambdaUpdateWrapper<OccupancyRegionalPlanModel>()
                    .set(OccupancyRegionalPlanModel::getRegionalPlanName, regionalPlan.getRegionalPlanName())
                    .set(OccupancyRegionalPlanModel::getPoints, JSONObject.toJSONString(regionalPlan.getList()))
                    .set(OccupancyRegionalPlanModel::getUpdateTime, LocalDateTime.now())
                    .eq(OccupancyRegionalPlanModel::getId, regionalPlan.getRegionalPlanId()));
        }
        //新增无ID数据点
        List<RegionalPlanInParamMo.RegionalPlan> collect1 = regionalPlanList.stream().filter(o -> o.getRegionalPlanId() == null).collect(Collectors.toList());
        // The department is fetched once, and only when something must be inserted; a null
        // department leaves the new plans' enterprise id null.
        if(!CollectionUtils.isEmpty(collect1)){
            DepartmentDto department = departmentFeign.getById(regionalPlanInParamMo.getDepId());
            for (RegionalPlanInParamMo.RegionalPlan regionalPlan : collect1) {
                if (regionalPlan.getRegionalPlanId() == null){
                    AddRegionalPlanInParamVo addRegionalPlanInParamVo = new AddRegionalPlanInParamVo();
                    addRegionalPlanInParamVo.setRegionalPlanName(regionalPlan.getRegionalPlanName());
                    addRegionalPlanInParamVo.setPoints(regionalPlan.getList());
                    addRegionalPlanInParamVo.setDeviceId(regionalPlanInParamMo.getDeviceId());
                    addRegionalPlanInParamVo.setDepId(regionalPlanInParamMo.getDepId());
                    addRegionalPlanInParamVo.setEnterpriseId(Optional.ofNullable(department).map(DepartmentDto::getGroupId).orElse(null));
                    // A name already used by a live plan in the same department is logged and
                    // skipped inside the insert, so that entry does not appear in the response.
                    addressRegionalPlan(addRegionalPlanInParamVo);
                }
            }
        }
        // The response is rebuilt from the database after all writes, so it includes ids assigned
        // on insert and leaves out skipped duplicates.
        List<OccupancyRegionalPlanModel> occupancyRegionalPlansList = regionalPlanMapper.selectList(new LambdaQueryWrapper<OccupancyRegionalPlanModel>()
                .eq(OccupancyRegionalPlanModel::getDeviceId,regionalPlanInParamMo.getDeviceId())
                .eq(OccupancyRegionalPlanModel::getIsDel, 0));
        RegionalPlanInParamMo regionalPlanInParamMos = new RegionalPlanInParamMo();
        List<RegionalPlanInParamMo.RegionalPlan> responseList = new ArrayList<>();
        for (OccupancyRegionalPlanModel occupancyRegionalPlan : occupancyRegionalPlansList) {
            RegionalPlanInParamMo.RegionalPlan regionalPlan = new RegionalPlanInParamMo.RegionalPlan();
            regionalPlan.setRegionalPlanId(occupancyRegionalPlan.getId());
            regionalPlan.setRegionalPlanName(occupancyRegionalPlan.getRegionalPlanName());
            List<List<Double>> algoSupportResDmsDeviceBaseRes = null;
            try {
                // Stored points are parsed with Jackson as a list of number lists.
                algoSupportResDmsDeviceBaseRes = JsonUtils.objectMapper.readValue(occupancyRegionalPlan.getPoints(), new TypeReference<List<List<Double>>>() {
                });
            } catch (IOException e) {
                log.error(LogUtil.getStackTraceInfo(e));
                // A points value that fails to parse ends the whole call: the stack trace is
                // logged and null is returned instead of a BaseResult.
                return null;
            }
            regionalPlan.setList(algoSupportResDmsDeviceBaseRes);
            responseList.add(regionalPlan);
            // depId and deviceId are copied from each row in turn; all rows share the queried
            // device, and with no rows left both stay unset.
            regionalPlanInParamMos.setDepId(occupancyRegionalPlan.getDepId());
            regionalPlanInParamMos.setDeviceId(occupancyRegionalPlan.getDeviceId());
        }
        regionalPlanInParamMos.setRegionalPlanList(responseList);
        return BaseResult.success(regionalPlanInParamMos);
    }

    /**
     * 查询区域规划
     */
    @Override
    public BaseResult getRegionalPlanList(Integer depId, Integer deviceId,String searchName) {
        // Lists live plans of one department, optionally narrowed by a LIKE on the name, then
        // groups them per device with the device's display name.
        LambdaQueryWrapper<OccupancyRegionalPlanModel> eq = new LambdaQueryWrapper<OccupancyRegionalPlanModel>()
                .select(OccupancyRegionalPlanModel::getId,OccupancyRegionalPlanModel::getRegionalPlanName,
                        OccupancyRegionalPlanModel::getPoints,OccupancyRegionalPlanModel::getRegulation,OccupancyRegionalPlanModel::getDeviceId)
                .eq(OccupancyRegionalPlanModel::getDepId,depId)
                .eq(OccupancyRegionalPlanModel::getIsDel, 0);
        // Only a null searchName skips the LIKE condition.
        if (searchName!=null){
            eq.like(OccupancyRegionalPlanModel::getRegionalPlanName,searchName);
        }
        List<OccupancyRegionalPlanModel> regionalPlans = regionalPlanMapper.selectList(eq);
        //获取设备信息
        List<Integer> integerList = regionalPlans.stream().map(OccupancyRegionalPlanModel::getDeviceId).collect(Collectors.toList());
        Map<Integer, DevicesMo> deviceMap = null;
        // With no plans the device lookup is skipped and deviceMap stays null; the grouping loop
        // then has no keys, so nothing reads it.
        if (!CollectionUtils.isEmpty(integerList)){
            List<DevicesMo> devices = deviceFeign.listDeviceMoByIds(integerList);
            // Keyed by device id; a device the remote service does not return has no entry, which
            // leaves its name unset below.
            deviceMap = devices.stream().collect(Collectors.toMap(DevicesMo::getId, Function.identity()));
        }
        //封装数据
        List<RegionalPlanListOutParamVo> regionalPlanListOutParamVos = new ArrayList<>();
        // groupingBy builds a HashMap here, so the order of devices in the result does not follow
        // the query order.
        Map<Integer, List<OccupancyRegionalPlanModel>> collected = regionalPlans.stream().collect(Collectors.groupingBy(OccupancyRegionalPlanModel::getDeviceId));
        for (Integer integer : collected.keySet()) {
            RegionalPlanListOutParamVo regionalPlanListOutParamVo = new RegionalPlanListOutParamVo();
            List<OccupancyRegionalPlanModel> occupancyRegionalPlans = collected.get(integer);
            if (!CollectionUtils.isEmpty(occupancyRegionalPlans)){
                if(deviceMap != null && deviceMap.get(integer) != null){
                    regionalPlanListOutParamVo.setDeviceName(deviceMap.get(integer).getName());
                }
                // Inner items carry the stored points text and the regulation value as they are,
                // without parsing the points.
                List<RegionalPlanListOutParamVo.RegionalPlanListOutParamInnerVo> list = getRegionalPlanListOutParamInnerVos(occupancyRegionalPlans);
                regionalPlanListOutParamVo.setDepId(depId);
                regionalPlanListOutParamVo.setList(list);
                regionalPlanListOutParamVo.setDeviceId(integer);
            }
            regionalPlanListOutParamVos.add(regionalPlanListOutParamVo);
        }
        return BaseResult.success(regionalPlanListOutParamVos);
    }

    /**
     * 封装区域规划列表数据
     */
    private static List<RegionalPlanListOutParamVo.RegionalPlanListOutParamInnerVo> getRegionalPlanListOutParamInnerVos(List<OccupancyRegionalPlanModel> occupancyRegionalPlans) {
        // Copies id, name, regulation and the raw points string of each plan, keeping the input
        // order.
        List<RegionalPlanListOutParamVo.RegionalPlanListOutParamInnerVo> list = new ArrayList<>();
        for (OccupancyRegionalPlanModel regionalPlan : occupancyRegionalPlans) {
            RegionalPlanListOutParamVo.RegionalPlanListOutParamInnerVo innerVo = new RegionalPlanListOutParamVo.RegionalPlanListOutParamInnerVo();
            innerVo.setRegionalPlanId(regionalPlan.getId());
            innerVo.setRegionalPlanName(regionalPlan.getRegionalPlanName());
            innerVo.setRegulation(regionalPlan.getRegulation());
            innerVo.setPoints(regionalPlan.getPoints());
            list.add(innerVo);
        }
        return list;
    }

    /**
     * Rewrites name, points and updateTime of an existing plan and does nothing for an unknown id;
     * points are passed as returned by getPoints rather than serialized here.
     */
    private void updateRegionalPlan(AddRegionalPlanInParamVo addRegionalPlanInParamVo) {
        OccupancyRegionalPlanModel regionalPlan = regionalPlanMapper.selectById(addRegionalPlanInParamVo.getRegionalPlanId());
        if (regionalPlan!= null){
            regionalPlanMapper.update(null, new LambdaUpdateWrapper<OccupancyRegionalPlanModel>()
                    .set(OccupancyRegionalPlanModel::getRegionalPlanName, addRegionalPlanInParamVo.getRegionalPlanName())
                    .set(OccupancyRegionalPlanModel::getPoints, addRegionalPlanInParamVo.getPoints())
                    .set(OccupancyRegionalPlanModel::getUpdateTime, LocalDateTime.now())
                    .eq(OccupancyRegionalPlanModel::getId, addRegionalPlanInParamVo.getRegionalPlanId()));
        }
    }

    /**
     * 添加区域规划
     */
    private Integer addressRegionalPlan(AddRegionalPlanInParamVo addRegionalPlanInParamVo) {
        // Name uniqueness is checked among live plans of the whole department, not only the
        // device, so two devices in one department cannot share a plan name.
        List<OccupancyRegionalPlanModel> regionalPlans = regionalPlanMapper.selectList(new LambdaQueryWrapper<OccupancyRegionalPlanModel>()
                .select(OccupancyRegionalPlanModel::getId)
                .eq(OccupancyRegionalPlanModel::getDepId,addRegionalPlanInParamVo.getDepId())
                .eq(OccupancyRegionalPlanModel::getRegionalPlanName,addRegionalPlanInParamVo.getRegionalPlanName())
                .eq(OccupancyRegionalPlanModel::getIsDel, 0));
        if (!CollectionUtils.isEmpty(regionalPlans)){
            log.info("addressRegionalPlan 区域规划名称重复{}",JSONObject.toJSONString(addRegionalPlanInParamVo));
            // Returns null for a duplicate name and otherwise the generated id.
            return null;
        }
        OccupancyRegionalPlanModel regionalPlan = new OccupancyRegionalPlanModel();
        // New plans start with regulation 0; the real-time summary sums regulation as the people
        // count of a region.
        regionalPlan.setRegulation(0);
        regionalPlan.setEnterpriseId(addRegionalPlanInParamVo.getEnterpriseId());
        regionalPlan.setDeviceId(addRegionalPlanInParamVo.getDeviceId());
        regionalPlan.setDepId(addRegionalPlanInParamVo.getDepId());
        regionalPlan.setRegionalPlanName(addRegionalPlanInParamVo.getRegionalPlanName());
        // Points are stored as the string form of the getPoints value; concatenating with an empty
        // string turns a null into the text "null".
        regionalPlan.setPoints(addRegionalPlanInParamVo.getPoints() + "");
        LocalDateTime now = LocalDateTime.now();
        regionalPlan.setCreateTime(now);
        regionalPlan.setUpdateTime(now);
        regionalPlan.setIsDel(0);
        regionalPlanMapper.insert(regionalPlan);
        // MyBatis-Plus fills the generated key into the entity on insert, which is why getId
        // returns it here.
        return regionalPlan.getId();
    }

    /**
     * 操作虚拟空间
     * @return BaseResult
     */
    @Override
    public BaseResult occupancyVirtualSpace(OccupancyVirtualSpaceInParam occupancyVirtualSpaceInParam) {
        // Dispatches on interfaceAllowsType: ADD returns the insert's own result, while DELETE and
        // UPDATE end at the shared success(true), as does a type matching none of the three, which
        // changes nothing.
        if (occupancyVirtualSpaceInParam.getInterfaceAllowsType() == InterfaceAllowsTypeEnum.ADD.getIndex()){
            return addOccupancyVirtualSpace(occupancyVirtualSpaceInParam);
        }
        if (occupancyVirtualSpaceInParam.getInterfaceAllowsType() == InterfaceAllowsTypeEnum.DELETE.getIndex()){
            // Delete marks only the space row; its point rows keep isDel 0 but are no longer
            // reached by the listings, which start from live spaces.
            occupancyVirtualSpaceMapper.update(null, new LambdaUpdateWrapper<OccupancyVirtualSpaceModel>()
                    .set(OccupancyVirtualSpaceModel::getIsDel, 1)
                    .eq(OccupancyVirtualSpaceModel::getId,occupancyVirtualSpaceInParam.getVirtualSpaceId()));
        }
        if (occupancyVirtualSpaceInParam.getInterfaceAllowsType() == InterfaceAllowsTypeEnum.UPDATE.getIndex()) {
            // Uniqueness for a rename is checked across live spaces of the department.
            List<OccupancyVirtualSpaceModel> occupancyVirtualSpaces = occupancyVirtualSpaceMapper.selectList(new LambdaQueryWrapper<OccupancyVirtualSpaceModel>()
                    .select(OccupancyVirtualSpaceModel::getId)
                    .eq(OccupancyVirtualSpaceModel::getDepId, occupancyVirtualSpaceInParam.getDepId())
                    .eq(OccupancyVirtualSpaceModel::getVirtualSpaceName, occupancyVirtualSpaceInParam.getVirtualSpaceName())
                    .eq(OccupancyVirtualSpaceModel::getIsDel, 0)
                    .ne(OccupancyVirtualSpaceModel::getId, occupancyVirtualSpaceInParam.getVirtualSpaceId()));
            if (!CollectionUtils.isEmpty(occupancyVirtualSpaces)) {
                log.info("修改虚拟空间名称重复{}", JSONObject.toJSONString(occupancyVirtualSpaceInParam));
                return BaseResult.error("",ResultCodeEnum.VIRTUALSPACENAME_EXIST.getCode(), ResultCodeEnum.VIRTUALSPACENAME_EXIST.getMessage());
            }
            // Name and picture are both overwritten, so a null picture in the request sets the
            // column to null.
            occupancyVirtualSpaceMapper.update(null, new LambdaUpdateWrapper<OccupancyVirtualSpaceModel>()
                    .set(OccupancyVirtualSpaceModel::getVirtualSpaceName, occupancyVirtualSpaceInParam.getVirtualSpaceName())
                    .set(OccupancyVirtualSpaceModel::getVirtualSpacePic, occupancyVirtualSpaceInParam.getVirtualSpacePic())
                    .eq(OccupancyVirtualSpaceModel::getId, occupancyVirtualSpaceInParam.getVirtualSpaceId()));
        }
        return BaseResult.success(true);
    }

    /**
     * 添加虚拟空间
     */
    private BaseResult addOccupancyVirtualSpace(OccupancyVirtualSpaceInParam occupancyVirtualSpaceInParam) {
        // Same department-wide name rule as the rename branch, without an id to exclude.
        List<OccupancyVirtualSpaceModel> occupancyVirtualSpaces = occupancyVirtualSpaceMapper.selectList(new LambdaQueryWrapper<OccupancyVirtualSpaceModel>()
                .select(OccupancyVirtualSpaceModel::getId)
                .eq(OccupancyVirtualSpaceModel::getDepId,occupancyVirtualSpaceInParam.getDepId())
                .eq(OccupancyVirtualSpaceModel::getVirtualSpaceName,occupancyVirtualSpaceInParam.getVirtualSpaceName())
                .eq(OccupancyVirtualSpaceModel::getIsDel, 0));
        if (!CollectionUtils.isEmpty(occupancyVirtualSpaces)){
            log.info("addOccupancyVirtualSpace 虚拟空间名称重复{}",JSONObject.toJSONString(occupancyVirtualSpaceInParam));
            return BaseResult.error("",ResultCodeEnum.VIRTUALSPACENAME_EXIST.getCode(), ResultCodeEnum.VIRTUALSPACENAME_EXIST.getMessage());
        }
        OccupancyVirtualSpaceModel occupancyVirtualSpace = new OccupancyVirtualSpaceModel();
        occupancyVirtualSpace.setVirtualSpaceName(occupancyVirtualSpaceInParam.getVirtualSpaceName());
        occupancyVirtualSpace.setVirtualSpacePic(occupancyVirtualSpaceInParam.getVirtualSpacePic());
        LocalDateTime now = LocalDateTime.now();
        occupancyVirtualSpace.setCreateTime(now);
        occupancyVirtualSpace.setUpdateTime(now);
        occupancyVirtualSpace.setIsDel(0);
        occupancyVirtualSpace.setDepId(occupancyVirtualSpaceInParam.getDepId());
        // The space records a device id, but uniqueness and listing are scoped by department only.
        occupancyVirtualSpace.setDeviceId(occupancyVirtualSpaceInParam.getDeviceId());
        occupancyVirtualSpaceMapper.insert(occupancyVirtualSpace);
        return BaseResult.success(true);
    }

    /**
     * 查询虚拟空间
     */
    @Override
    public BaseResult getOccupancyVirtualSpaceList(Integer depId,Integer deviceId,String searchName) {
        // Live spaces of the department, newest first by createTime, optionally narrowed by a LIKE
        // on the name.
        LambdaQueryWrapper<OccupancyVirtualSpaceModel> eq = new LambdaQueryWrapper<OccupancyVirtualSpaceModel>()
                .select(OccupancyVirtualSpaceModel::getId,OccupancyVirtualSpaceModel::getVirtualSpaceName,OccupancyVirtualSpaceModel::getVirtualSpacePic)
                .eq(OccupancyVirtualSpaceModel::getDepId,depId)
                .eq(OccupancyVirtualSpaceModel::getIsDel, 0);
        if (searchName!=null){
            eq.like(OccupancyVirtualSpaceModel::getVirtualSpaceName,searchName);
        }
        eq.orderByDesc(OccupancyVirtualSpaceModel::getCreateTime);
        List<OccupancyVirtualSpaceModel> occupancyVirtualSpaces = occupancyVirtualSpaceMapper.selectList(eq);
        List<OccupancyVirtualSpaceListOutParamVo> occupancyVirtualSpaceMethod = getOccupancyVirtualSpaceMethod(occupancyVirtualSpaces);
        return BaseResult.success(occupancyVirtualSpaceMethod);
    }

    @Override
    public BaseResult getOccupancyVirtualSpaceByVirtualSpaceId(Integer virtualSpaceId) {
        // Returns a list of zero or one item rather than a single object; a deleted or unknown id
        // gives an empty list.
        LambdaQueryWrapper<OccupancyVirtualSpaceModel> eq = new LambdaQueryWrapper<OccupancyVirtualSpaceModel>()
                .select(OccupancyVirtualSpaceModel::getId,OccupancyVirtualSpaceModel::getVirtualSpaceName,OccupancyVirtualSpaceModel::getVirtualSpacePic)
                .eq(OccupancyVirtualSpaceModel::getId,virtualSpaceId)
                .eq(OccupancyVirtualSpaceModel::getIsDel, 0);
        List<OccupancyVirtualSpaceModel> occupancyVirtualSpaces = occupancyVirtualSpaceMapper.selectList(eq);
        List<OccupancyVirtualSpaceListOutParamVo> occupancyVirtualSpaceMethod = getOccupancyVirtualSpaceMethod(occupancyVirtualSpaces);
        return BaseResult.success(occupancyVirtualSpaceMethod);
    }

    /**
     * Builds output for a batch of spaces with a fixed number of queries, one for all their live
     * point rows, one for the referenced live plans and one for today's 5-minute rows, instead of
     * querying per space.
     */
    private List<OccupancyVirtualSpaceListOutParamVo> getOccupancyVirtualSpaceMethod(List<OccupancyVirtualSpaceModel> occupancyVirtualSpaces) {
        List<Integer> integerList = occupancyVirtualSpaces.stream().map(OccupancyVirtualSpaceModel::getId).collect(Collectors.toList());
        Map<Integer, List<OccupancyVirtualSpacePointsModel>> integerListMap = null;
        Map<Integer, OccupancyRegionalPlanModel> integerOccupancyRegionalPlanMap = null;
        Map<Integer, List<OccupancyRegional5min>> regionalPlanIdMap = null;
        if (!CollectionUtils.isEmpty(integerList)){
            List<OccupancyVirtualSpacePointsModel> occupancyVirtualSpacePoints = occupancyVirtualSpacePointsMapper.selectList(new LambdaQueryWrapper<OccupancyVirtualSpacePointsModel>()
                    .select(OccupancyVirtualSpacePointsModel::getVirtualSpaceId,
                            OccupancyVirtualSpacePointsModel::getVirtualSpacePoints,
                            OccupancyVirtualSpacePointsModel::getCaptionPoints,
                            OccupancyVirtualSpacePointsModel::getRegionalPlanId)
                    .in(OccupancyVirtualSpacePointsModel::getVirtualSpaceId,integerList)
                    .eq(OccupancyVirtualSpacePointsModel::getIsDel, 0));
            // Point rows per space id; a space with no entry here gets neither points nor captions
            // set in its output.
            integerListMap = occupancyVirtualSpacePoints.stream().collect(Collectors.groupingBy(OccupancyVirtualSpacePointsModel::getVirtualSpaceId));
            // May hold the same plan id more than once when several spaces or rows reference it;
            // the IN clause accepts that.
            List<Integer> regionalPlanIds = occupancyVirtualSpacePoints.stream().filter(o -> o.getRegionalPlanId() != null).map(OccupancyVirtualSpacePointsModel::getRegionalPlanId).collect(Collectors.toList());
            if(!CollectionUtils.isEmpty(regionalPlanIds)){
                List<OccupancyRegionalPlanModel> occupancyRegionalPlans = regionalPlanMapper.selectList(new LambdaQueryWrapper<OccupancyRegionalPlanModel>()
                        .select(OccupancyRegionalPlanModel::getId, OccupancyRegionalPlanModel::getRegionalPlanName, OccupancyRegionalPlanModel::getRegulation)
                        .in(OccupancyRegionalPlanModel::getId, regionalPlanIds)
                        .eq(OccupancyRegionalPlanModel::getIsDel, 0));
                // Deleted plans are missing from this map, so point rows that reference them keep
                // only their plan id and points.
                integerOccupancyRegionalPlanMap = occupancyRegionalPlans.stream().collect(Collectors.toMap(OccupancyRegionalPlanModel::getId, Function.identity()));
                // Today's window comes from the Authenticator clock through DateUtils; both bounds
                // are taken from the same instant, so they belong to the same day.
                Date now = Authenticator.getInstance().now();
                String stime = DateUtils.getDayStartTimeAndEndTimeByNow(now).getLeft();
                String etime = DateUtils.getDayStartTimeAndEndTimeByNow(now).getRight();
                List<OccupancyRegional5min> regional5minList = occupancyRegional5minRepository.getOccupancyRegional5minListByRegionalPlanIds(regionalPlanIds,stime,etime);
                // key RegionalPlanId
                regionalPlanIdMap = regional5minList.stream().collect(Collectors.groupingBy(OccupancyRegional5min::getRegionalPlanId));
            }
        }
        List<OccupancyVirtualSpaceListOutParamVo> occupancyVirtualSpaceListOutParamVos = new ArrayList<>();
        for (OccupancyVirtualSpaceModel occupancyVirtualSpace : occupancyVirtualSpaces) {
            OccupancyVirtualSpaceListOutParamVo occupancyVirtualSpaceListOutParamVo = new OccupancyVirtualSpaceListOutParamVo();
            occupancyVirtualSpaceListOutParamVo.setVirtualSpaceName(occupancyVirtualSpace.getVirtualSpaceName());
            occupancyVirtualSpaceListOutParamVo.setVirtualSpacePic(occupancyVirtualSpace.getVirtualSpacePic());
            occupancyVirtualSpaceListOutParamVo.setVirtualSpaceId(occupancyVirtualSpace.getId());
            if (integerListMap != null && integerListMap.get(occupancyVirtualSpace.getId()) != null){
                List<OccupancyVirtualSpaceListOutParamVo.OccupancyVirtualSpacePoints> oList = new ArrayList<>();
                List<String> captionPoints = new ArrayList<>();
                List<OccupancyVirtualSpacePointsModel> occupancyVirtualSpacePointsList = integerListMap.get(occupancyVirtualSpace.getId());
                if (!CollectionUtils.isEmpty(occupancyVirtualSpacePointsList)){
                    for (OccupancyVirtualSpacePointsModel o : occupancyVirtualSpacePointsList) {
                        if(o.getRegionalPlanId() != null){
                            // OccupancyVirtualSpacePoints is an inner class, so it needs an
                            // enclosing OccupancyVirtualSpaceListOutParamVo instance; a throwaway
                            // one is created for that.
                            OccupancyVirtualSpaceListOutParamVo.OccupancyVirtualSpacePoints occupancyVirtualSpacePoints = new OccupancyVirtualSpaceListOutParamVo().new  OccupancyVirtualSpacePoints();
                            occupancyVirtualSpacePoints.setRegionalPlanId(o.getRegionalPlanId());
                            occupancyVirtualSpacePoints.setVirtualSpacePoints(o.getVirtualSpacePoints());
                            if(integerOccupancyRegionalPlanMap != null && integerOccupancyRegionalPlanMap.get(o.getRegionalPlanId())!=null){
                                occupancyVirtualSpacePoints.setRegionalPlanName(integerOccupancyRegionalPlanMap.get(o.getRegionalPlanId()).getRegionalPlanName());
                                occupancyVirtualSpacePoints.setRegulation(integerOccupancyRegionalPlanMap.get(o.getRegionalPlanId()).getRegulation());
                                // Turnover is today's total for the plan: null counts are treated
                                // as 0, so rows with 2, null and 3 give 5, and a plan with no rows
                                // today gives 0.
                                List<OccupancyRegional5min> occupancyRegional5minList = Optional.ofNullable(regionalPlanIdMap.get(o.getRegionalPlanId())).orElse(new ArrayList<OccupancyRegional5min>());
                                occupancyVirtualSpacePoints.setTableTurnoverCount(occupancyRegional5minList.stream().mapToInt(e -> Optional.ofNullable(e.getTableTurnoverCount()).orElse(0)).sum());
                            }
                            oList.add(occupancyVirtualSpacePoints);
                        }
                        // Rows without a plan id are caption rows; only their non-null
                        // captionPoints text is collected.
                        if(o.getRegionalPlanId() == null && Objects.nonNull(o.getCaptionPoints())){
                            captionPoints.add(o.getCaptionPoints());
                        }

                    }
                }
                // Both lists are set, possibly empty, whenever the space had at least one point
                // row.
                occupancyVirtualSpaceListOutParamVo.setOccupancyVirtualSpacePoints(oList);
                occupancyVirtualSpaceListOutParamVo.setCaptionPoints(captionPoints);
            }
            occupancyVirtualSpaceListOutParamVos.add(occupancyVirtualSpaceListOutParamVo);
        }
        return occupancyVirtualSpaceListOutParamVos;
    }

    /**
     * 设置虚拟空间点位
     */
    @Override
    public BaseResult addOccupancyVirtualSpacePoints(OccupancyVirtualSpacePointsInParam occupancyVirtualSpacePointsInParam) {
        // Replaces every point of a live space in three steps: mark existing rows with isDelPre 1,
        // insert the new region and caption rows, then soft-delete the marked rows.
        OccupancyVirtualSpaceModel occupancyVirtualSpace = occupancyVirtualSpaceMapper.selectById(occupancyVirtualSpacePointsInParam.getVirtualSpaceId());
        // A missing row and a row with isDel 1 are both reported as a nonexistent space.
        if (occupancyVirtualSpace == null || (occupancyVirtualSpace != null && occupancyVirtualSpace.getIsDel() == 1)){
            log.info("addOccupancyVirtualSpacePoints 虚拟空间不存在{}",JSONObject.toJSONString(occupancyVirtualSpacePointsInParam));
            return BaseResult.error("",ResultCodeEnum.VIRTUALSPACE_NONEXIST.getCode(), ResultCodeEnum.VIRTUALSPACE_NONEXIST.getMessage());
        }
        //先标记删除
        occupancyVirtualSpacePointsMapper.update(null, new LambdaUpdateWrapper<OccupancyVirtualSpacePointsModel>()
                .set(OccupancyVirtualSpacePointsModel::getIsDelPre, 1)
                .eq(OccupancyVirtualSpacePointsModel::getVirtualSpaceId,occupancyVirtualSpacePointsInParam.getVirtualSpaceId()));
        //新增
        for (VirtualSpacePointsVo virtualSpacePoint : occupancyVirtualSpacePointsInParam.getVirtualSpacePoints()) {
            OccupancyVirtualSpacePointsModel occupancyVirtualSpacePoints = new OccupancyVirtualSpacePointsModel();
            LocalDateTime now = LocalDateTime.now();
            occupancyVirtualSpacePoints.setCreateTime(now);
            occupancyVirtualSpacePoints.setUpdateTime(now);
            occupancyVirtualSpacePoints.setIsDel(0);
            occupancyVirtualSpacePoints.setVirtualSpaceId(occupancyVirtualSpacePointsInParam.getVirtualSpaceId());
            occupancyVirtualSpacePoints.setRegionalPlanId(virtualSpacePoint.getRegionalPlanId());
            // Region rows store the plan id and the points as JSON text, leaving captionPoints
            // unset.
            occupancyVirtualSpacePoints.setVirtualSpacePoints(JSONObject.toJSONString(virtualSpacePoint.getVirtualSpacePoints()));
            occupancyVirtualSpacePointsMapper.insert(occupancyVirtualSpacePoints);
        }
        for (Object captionPoint : occupancyVirtualSpacePointsInParam.getCaptionPoints()) {
            OccupancyVirtualSpacePointsModel occupancyVirtualSpacePoints = new OccupancyVirtualSpacePointsModel();
            LocalDateTime now = LocalDateTime.now();
            occupancyVirtualSpacePoints.setCreateTime(now);
            occupancyVirtualSpacePoints.setUpdateTime(now);
            occupancyVirtualSpacePoints.setIsDel(0);
            occupancyVirtualSpacePoints.setVirtualSpaceId(occupancyVirtualSpacePointsInParam.getVirtualSpaceId());
            // Each caption entry becomes its own row with no plan id, which is how the listing
            // tells captions from region points.
            occupancyVirtualSpacePoints.setCaptionPoints(JSONObject.toJSONString(captionPoint));
            occupancyVirtualSpacePointsMapper.insert(occupancyVirtualSpacePoints);
        }
        // Runs after the inserts, so the old points stay live until the new rows have been
        // written.
        occupancyVirtualSpacePointsMapper.update(null, new LambdaUpdateWrapper<OccupancyVirtualSpacePointsModel>()
                .set(OccupancyVirtualSpacePointsModel::getIsDel, 1)
                .eq(OccupancyVirtualSpacePointsModel::getVirtualSpaceId,occupancyVirtualSpacePointsInParam.getVirtualSpaceId())
                .eq(OccupancyVirtualSpacePointsModel::getIsDelPre,1));
        return BaseResult.success(true);
    }

    @Override
    public void delRegionalPlanByDeviceId(Integer deviceId) {
        // Soft-deletes every plan of the device; point rows of virtual spaces that reference these
        // plans are left as they are.
        regionalPlanMapper.update(null,new LambdaUpdateWrapper<OccupancyRegionalPlanModel>()
                .set(OccupancyRegionalPlanModel::getIsDel,1)
                .eq(OccupancyRegionalPlanModel::getDeviceId,deviceId));
    }

    /**
     * 获取区域规划历史记录
     */
    @Override
    public List<RegionalPlanListHistoryVo> getRegionalPlanListHistory(List<Integer> regionalPlanIds,String date) {
        //获取该日期起止时间
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // date must be yyyy-MM-dd, otherwise LocalDateTime.parse throws DateTimeParseException;
        // the two bounds cover the whole day and SQL BETWEEN includes both ends.
        LocalDateTime startTime = LocalDateTime.parse(date + " 00:00:00", dateTimeFormatter);
        LocalDateTime endTime = LocalDateTime.parse(date + " 23:59:59", dateTimeFormatter);
        // Only the IN and BETWEEN conditions of this wrapper are used, as the where clause of
        // selectList.
        LambdaUpdateWrapper<DeviceOccupancyRegional5minModel> wrapper = new LambdaUpdateWrapper<DeviceOccupancyRegional5minModel>()
                .in(DeviceOccupancyRegional5minModel::getRegionalPlanId, regionalPlanIds)
                .between(DeviceOccupancyRegional5minModel::getTimePoint, startTime, endTime);
        //按时间节点分组
        Map<LocalDateTime, List<RegionalPlanListOutParamVo.RegionalPlanListOutParamInnerVo>> historyTimeMap =
                deviceOccupancyRegional5minMapper.selectList(wrapper)
                .stream()
                .collect(Collectors.groupingBy(DeviceOccupancyRegional5minModel::getTimePoint,
                        Collectors.mapping(v -> {
                            RegionalPlanListOutParamVo.RegionalPlanListOutParamInnerVo vo = new RegionalPlanListOutParamVo.RegionalPlanListOutParamInnerVo();
                            vo.setRegionalPlanId(v.getRegionalPlanId());
                            // The regulation field of each output item carries the row's occupants
                            // count, not the plan's stored regulation.
                            vo.setRegulation(v.getOccupants());
                            vo.setTableTurnoverCount(v.getTableTurnoverCount());
                            return vo;
                        }, Collectors.toList())));
        //补全各时间节点缺失的区域规划
        historyTimeMap.forEach((timePoint, list) -> {
            Set<Integer> existingRegionalPlanIds = list.stream()
                    .map(RegionalPlanListOutParamVo.RegionalPlanListOutParamInnerVo::getRegionalPlanId)
                    .collect(Collectors.toSet());
            regionalPlanIds.forEach(id -> {
                if (!existingRegionalPlanIds.contains(id)) {
                    RegionalPlanListOutParamVo.RegionalPlanListOutParamInnerVo vo = new RegionalPlanListOutParamVo.RegionalPlanListOutParamInnerVo();
                    vo.setRegionalPlanId(id);
                    vo.setRegulation(0);
                    vo.setTableTurnoverCount(0);
                    list.add(vo);
                }
            });
        });
        //按时间升序排序
        return historyTimeMap.entrySet().stream().map(entry -> {
                    LocalDateTime timePoint = entry.getKey();
                    List<RegionalPlanListOutParamVo.RegionalPlanListOutParamInnerVo> list = entry.getValue();
                    RegionalPlanListHistoryVo vo = new RegionalPlanListHistoryVo();
                    vo.setTimePoint(timePoint.format(dateTimeFormatter));
                    vo.setRegionalPlanList(list);
                    return vo;
                })
                .sorted(Comparator.comparing(RegionalPlanListHistoryVo ::getTimePoint))
         .collect(Collectors.toList());
    }

    @Override
    public RealTimeOccupancyRegionalDataVo getRealTimeOccupancyRegionalDataVo(Integer depId) {
        // Summarizes a department's live plans as total people across regions, regions with anyone
        // in them, region count and occupancy rate; a null department or one without plans returns
        // the empty result object.
        RealTimeOccupancyRegionalDataVo result = new RealTimeOccupancyRegionalDataVo();
        List<OccupancyRegionalPlanModel> occupancyRegionalPlans = getOccupancyRegionalPlans(depId);
        if (CollectionUtils.isEmpty(occupancyRegionalPlans)) {
            return result;
        }
        // regulation is unboxed here, so each live plan needs a value; plans inserted by
        // addressRegionalPlan start at 0.
        Integer allRegionalPeopleNum = occupancyRegionalPlans.stream()
                .mapToInt(OccupancyRegionalPlanModel::getRegulation)
                .sum();
        // Example: regulations 3, 0 and 2 give 5 people, 2 occupied regions and 3 regions.
        int hasPeopleRegionalNum = (int) occupancyRegionalPlans.stream()
                .filter(plan -> (plan.getRegulation() > 0))
                .count();
        int allRegionalNum = occupancyRegionalPlans.size();

        // 计算有人占用率
        BigDecimal occupancyRate = NumberUtils.calculateRate(hasPeopleRegionalNum,
                allRegionalNum, 2, false);
        // The setters chain, returning the same result object.
        result.setAllRegionalPeopleNum(allRegionalPeopleNum)
                .setHasPeopleRegionalNum(hasPeopleRegionalNum)
                .setAllRegionalNum(allRegionalNum)
                .setOccupancyRate(occupancyRate);
        return result;
    }

    private List<OccupancyRegionalPlanModel> getOccupancyRegionalPlans(Integer depId) {
        List<OccupancyRegionalPlanModel> result = new ArrayList<>();
        // A null department returns an empty list instead of querying without a department filter.
        if (Objects.isNull(depId)) {
            return result;
        }
        // 获取机构下所有的区域规划
        result = regionalPlanMapper.selectList(new LambdaQueryWrapper<OccupancyRegionalPlanModel>()
                .eq(OccupancyRegionalPlanModel::getDepId, depId)
                .eq(OccupancyRegionalPlanModel::getIsDel, 0)
        );
        return result;
    }

    @Override
    public List<EnterpriseDepartmentsDto> getDepIdsBy5min(Date startTime, Date endTime) {
        // Lists, per enterprise, the departments that have 5-minute rows between the two times; a
        // null bound gives an empty list.
        if (Objects.isNull(startTime) || Objects.isNull(endTime)) {
            return new ArrayList<>();
        }
        QueryWrapper<DeviceOccupancyRegional5minModel> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .between(DeviceOccupancyRegional5minModel::getTimePoint, startTime, endTime)
                .groupBy(DeviceOccupancyRegional5minModel::getDepId);
        // The select replaces the entity columns with dep_id and the largest enterprise_id of each
        // department group, so each returned model has only those two fields and there is one per
        // department.
        wrapper.select("dep_id, max(enterprise_id) enterprise_id");
        // Regroups in memory by enterprise id: departments 10 and 11 under enterprise 1 and 12
        // under enterprise 2 give two DTOs, holding [10, 11] and [12].
        Map<Integer, List<DeviceOccupancyRegional5minModel>> enerpriseIdMap = deviceOccupancyRegional5minMapper.selectList(wrapper)
                .stream()
                .collect(Collectors.groupingBy(DeviceOccupancyRegional5minModel::getEnterpriseId));
        return enerpriseIdMap.entrySet().stream()
                .map(entry -> {
                    Integer enterpriseId = entry.getKey();
                    List<Integer> depIds = entry.getValue().stream().map(DeviceOccupancyRegional5minModel::getDepId).collect(Collectors.toList());
                    EnterpriseDepartmentsDto dto = new EnterpriseDepartmentsDto();
                    dto.setEnterpriseId(enterpriseId);
                    dto.setDepIds(depIds);
                    return dto;
                })
                .collect(Collectors.toList());
    }
}
