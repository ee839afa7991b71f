/*
 * Applies a batch of manual passenger-flow corrections for one department, device and optional
 * product, and records the result. fix() first checks that every input and collaborator is set,
 * then saves an operation record and sends each correction to the hourly flow repository. For each
 * correction it stores a data row comparing the corrected flow with the prior snapshot and adds
 * the difference to the operation's add, reduce and fix counters. It publishes an increment event
 * per correction and, after the loop, one event of each kind per distinct corrected time, using
 * Spring's ApplicationContext to deliver them. Collaborators come in through setters, so they must
 * be set before fix() runs.
 */
package com.teldatro.passenger.fix.aggregate;

import com.teldatro.passenger.common.Aggregate;
import com.teldatro.passenger.common.util.DateUtils;
import com.teldatro.passenger.common.util.NumberUtils;
import com.teldatro.passenger.core.entity.CustomerFlowHourly;
import com.teldatro.passenger.core.entity.CustomerFlowHourlyRepository;
import com.teldatro.passenger.core.entity.Product;
import com.teldatro.passenger.core.entity.ProductRepository;
import com.teldatro.passenger.exception.ExceptionService;
import com.teldatro.passenger.exception.ResultCodeEnum;
import com.teldatro.passenger.fix.entity.PassengerFixData;
import com.teldatro.passenger.fix.entity.PassengerFixDataRepository;
import com.teldatro.passenger.fix.entity.PassengerFixOperate;
import com.teldatro.passenger.fix.entity.PassengerFixOperateRepository;
import com.teldatro.passenger.fix.entity.PassengerFlowCorrection;
import com.teldatro.passenger.fix.event.AntaPushTrafficDataEvent;
import com.teldatro.passenger.fix.event.CustomerGroupPushEvent;
import com.teldatro.passenger.fix.event.FilaPushTimePointEvent;
import com.teldatro.passenger.fix.event.PushTimePointEvent;
import com.teldatro.passenger.support.Department;
import com.teldatro.passenger.support.DeviceStatus;
import com.teldatro.passenger.support.User;
import com.teldatro.passenger.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.context.ApplicationContext;

public class PassengerFixAggregate implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(PassengerFixAggregate.class);

    private static final long serialVersionUID = 8808041046492955592L;

    /**
     * Input corrections; only the first one's record time sets the operation date, and each is
     * applied in list order.
     */
    private List<PassengerFlowCorrection> corrections;
    private User user;
    private Department department;
    private DeviceStatus device;
    private Integer productId;
    private Integer operateType;
    /**
     * Fix data types for which getFlowCount reads the in-count ahead of its switch; when null or
     * empty, the switch alone decides.
     */
    private List<Integer> primaryBroTagFixDataTypes;
    /**
     * Output of fix(): replaced by a fresh operation record on each call, and it carries that
     * call's counters afterwards.
     */
    private PassengerFixOperate operate;
    /**
     * Output of fix(): a new list per call, with one entry per correction whose repository update
     * returned a root row.
     */
    private List<PassengerFixData> dataList;

    /**
     * Each collaborator below is set on its own, and fix() refuses to run while any of them is
     * null.
     */
    private CustomerFlowHourlyRepository customerFlowHourlyRepository;
    private PassengerFixOperateRepository passengerFixOperateRepository;
    private PassengerFixDataRepository passengerFixDataRepository;
    private ApplicationContext applicationContext;
    private ProductRepository productRepository;
    private ExceptionService exceptionService;

    public PassengerFixAggregate() {
    }

    public List<PassengerFlowCorrection> getCorrections() {
        return this.corrections;
    }

    public void setCorrections(List<PassengerFlowCorrection> corrections) {
        this.corrections = corrections;
    }

    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Department getDepartment() {
        return this.department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public DeviceStatus getDevice() {
        return this.device;
    }

    public void setDevice(DeviceStatus device) {
        this.device = device;
    }

    public PassengerFixOperate getOperate() {
        return this.operate;
    }

    public void setOperate(PassengerFixOperate operate) {
        this.operate = operate;
    }

    public List<PassengerFixData> getDataList() {
        return this.dataList;
    }

    public void setDataList(List<PassengerFixData> dataList) {
        this.dataList = dataList;
    }

    public Integer getOperateType() {
        return this.operateType;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public List<Integer> getPrimaryBroTagFixDataTypes() {
        return this.primaryBroTagFixDataTypes;
    }

    public void setPrimaryBroTagFixDataTypes(List<Integer> primaryBroTagFixDataTypes) {
        this.primaryBroTagFixDataTypes = primaryBroTagFixDataTypes;
    }

    public void setCustomerFlowHourlyRepository(CustomerFlowHourlyRepository customerFlowHourlyRepository) {
        this.customerFlowHourlyRepository = customerFlowHourlyRepository;
    }

    public void setPassengerFixOperateRepository(PassengerFixOperateRepository passengerFixOperateRepository) {
        this.passengerFixOperateRepository = passengerFixOperateRepository;
    }

    public void setPassengerFixDataRepository(PassengerFixDataRepository passengerFixDataRepository) {
        this.passengerFixDataRepository = passengerFixDataRepository;
    }

    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setProductRepository(ProductRepository productRepository) {
        this.productRepository = productRepository;
    }

    public void setExceptionService(ExceptionService exceptionService) {
        this.exceptionService = exceptionService;
    }

    /**
     * 修正客流
     */
    public void fix() {

        // Logs the whole aggregate through toString, which also prints the repositories and the
        // application context.
        log.info("待操作:{}",this);

        // Each guard logs a warning and returns without writing anything, so a missing input is
        // not reported as an exception; the checks stop at the first missing item.
        if(CollectionUtils.isEmpty(corrections)) {
            log.warn("corrections is empty");
            return;
        }

        if(user == null) {
            log.warn("user is null");
            return;
        }

        if(department == null) {
            log.warn("department is null");
            return;
        }

        if(device == null) {
            log.warn("device is null");
            return;
        }

        if(operateType == null) {
            log.warn("operateType is null");
            return;
        }

        if(customerFlowHourlyRepository == null) {
            log.warn("customerFlowHourlyRepository is null");
            return;
        }

        if(passengerFixOperateRepository == null) {
            log.warn("passengerFixOperateRepository is null");
            return;
        }

        if(passengerFixDataRepository == null) {
            log.warn("passengerFixDataRepository is null");
            return;
        }

        if(applicationContext == null) {
            log.warn("applicationContext is null");
            return;
        }

        if(productRepository == null) {
            log.warn("productRepository is null");
            return;
        }

        if(exceptionService == null) {
            log.warn("exceptionService is null");
            return;
        }

        // -------------------------------------------------------------
        // 校验参数
        // -------------------------------------------------------------
        Product product = null;
        // The product is looked up only when an id is given; an unknown id goes to
        // throwBizException, which the interface documents as throwing. With no id the product
        // stays null, and the operation gets a null product name.
        if(productId != null) {
            product = productRepository.getById(productId);
            if(product == null) {
                exceptionService.throwBizException(ResultCodeEnum.EMPTY_PRODUCT.getCode(), ResultCodeEnum.EMPTY_PRODUCT.getMessage());
            }
        }

        // One timestamp serves as the operation time; the operation date comes from the first
        // correction's record time, run through DateUtils' short-date formatting and parsing, so
        // later corrections in the batch do not affect it.
        Date now = new Date();
        // ---------------------------------------------------------
        // 添加操作记录
        // ---------------------------------------------------------
        operate = new PassengerFixOperate().setDepId(department.getId())
                .setDepName(department.getName())
                .setMac(device.getMac())
                .setDeviceName(device.getName())
                .setProductId(productId)
                .setProductName(product != null ? product.getName() : null)
                .setUserId(user.getId())
                .setUserName(user.getUserName())
                .setOperateType(operateType)
                .setOperateTime(now)
                .setOperateDate(DateUtils.timeStr2Date(DateUtils.formatShortDate(corrections.get(0).getRecordTime())))
                .setOperateType(operateType);

        // Every data row points at the operation's id, so saving must leave one set; if it does
        // not, fix() stops after the operation record is written and before any correction is
        // applied.
        passengerFixOperateRepository.save(operate);
        Integer operateId = operate.getId();
        if(operateId == null) {
            log.warn("operateId is null");
            return;
        }

        // The two sets below collapse corrections that share a record time into one event per
        // kind; HashSet has no ordering, so events for different times are published in no fixed
        // order.
        dataList = new ArrayList<>();

        // 触发事件：推送客流曲线的时间点
        Set<Date> recordTimes = new HashSet<>();
        // 触发事件：修正进店客群
        Set<Date> enterFixTimes = new HashSet<>();
        // 修正进出店客流
        for (PassengerFlowCorrection correction : corrections) {

            log.info("待处理correction:{}", correction);

            // The hour of the correction's record time selects the hourly row to change. Root is
            // read as the state after the update and snapshot as the state before it; a null
            // update or root skips the correction, and no data row is written for it.
            Aggregate<CustomerFlowHourly> update = customerFlowHourlyRepository.update(device, TimeUtils.getHour(correction.getRecordTime()), correction, department.getId());
            if(update == null) {
                log.warn("update is null");
                continue;
            }

            CustomerFlowHourly root = update.getRoot();
            if(root == null) {
                log.warn("update fail, root is null");
                continue;
            }

            // 客流增量
            CustomerFlowHourly incrementFlow = new CustomerFlowHourly();
            // The increment starts as a full copy of the updated row with its id cleared, then has
            // its two counts replaced by the change, so the pushed event does not carry the stored
            // row's identity.
            BeanUtils.copyProperties(root, incrementFlow);
            incrementFlow.setId(null);
            // Example: a snapshot in-count of 40 and a root in-count of 55 give an increment of
            // 15, while a null snapshot makes the whole 55 the increment; out-counts follow the
            // same rule.
            incrementFlow.setInCount1(update.getSnapshot() == null ? root.getInCount1() : root.getInCount1() - update.getSnapshot().getInCount1());
            incrementFlow.setOutCount1(update.getSnapshot() == null ? root.getOutCount1() : root.getOutCount1() - update.getSnapshot().getOutCount1());

            // 推送数据至垂直空间
            applicationContext.publishEvent(new AntaPushTrafficDataEvent(this, department, correction.getTag(), incrementFlow));
            // 修正进出店客流: 触发事件,推送推送客流曲线至前端
            recordTimes.add(root.getRecordTime());
            // 修正进店客流
            if(correction.getFixDataType() == 0) {
                // 触发事件：修正进店客群
                enterFixTimes.add(root.getRecordTime());
            }

            // Each data row stores the corrected flow from the root and the initial flow from the
            // snapshot, both measured by getFlowCount for the correction's type, so a missing
            // snapshot records an initial flow of 0.
            PassengerFixData data = new PassengerFixData();
            data.setOperateId(operateId);
            data.setTime(correction.getRecordTime());
            data.setFlow(getFlowCount(root, correction.getFixDataType(), primaryBroTagFixDataTypes));
            data.setInitialFlow(getFlowCount(update.getSnapshot(), correction.getFixDataType(), primaryBroTagFixDataTypes));
            data.setType(correction.getFixDataType());
            passengerFixDataRepository.save(data);

            dataList.add(data);

            // The difference is flow minus initial flow, and a null result leaves the counters
            // alone. Example: a flow of 55 over 40 adds 15 to addCount and fixCount, while 30
            // against 40 gives -10, adding 10 to reduceCount and 10 to fixCount, so fixCount sums
            // the size of every change.
            Integer subtract = NumberUtils.getSubtract(data.getFlow(), data.getInitialFlow());
            if(subtract == null) {
                continue;
            }

            if(subtract > 0) {
                operate.setAddCount(NumberUtils.getOrDefault(operate.getAddCount()) + subtract);
                operate.setFixCount(NumberUtils.getOrDefault(operate.getFixCount()) + subtract);
            }

            if(subtract < 0) {
                operate.setReduceCount(NumberUtils.getOrDefault(operate.getReduceCount()) - subtract);
                operate.setFixCount(NumberUtils.getOrDefault(operate.getFixCount()) - subtract);
            }
        }

        // The counters build up only on the in-memory operation, so this update is what persists
        // them; it runs even when every correction was skipped, and the deduplicated time-point
        // events follow it.
        passengerFixOperateRepository.updateById(operate);

        // 触发事件：推送推送客流曲线至前端
        recordTimes.forEach(recordTime -> applicationContext.publishEvent(new FilaPushTimePointEvent(this, department.getEnterpriseId(), department.getId(), recordTime)));
        // 触发事件：进出店客群重新统计
        enterFixTimes.forEach(recordTime -> applicationContext.publishEvent(new CustomerGroupPushEvent(this, department.getEnterpriseId(), department.getId(), recordTime)));
        // 触发事件：推送客流曲线
        recordTimes.forEach(recordTime -> applicationContext.publishEvent(new PushTimePointEvent(this, department.getEnterpriseId(), department.getId(), recordTime)));
    }

    /**
     * Picks the count a fix type is measured by: 0 for a null row, the in-count for types in
     * primaryBroTagFixDataTypes, the in-count for 0, 3 and 4, the out-count for 1 and 5, their sum
     * for 2 (in 12 and out 9 give 21), and null for any other type. The switch unboxes
     * fixDataType, so a null type throws unless the list contains null.
     */
    private Integer getFlowCount(CustomerFlowHourly flow, Integer fixDataType, List<Integer> primaryBroTagFixDataTypes) {
        if(flow == null) {
            return 0;
        }
        // 主从机标记的修正类型取进入流量
        if(CollectionUtils.isNotEmpty(primaryBroTagFixDataTypes) && primaryBroTagFixDataTypes.contains(fixDataType))
            return flow.getInCount1();
        switch (fixDataType) {
            case 0:
            case 3:
            case 4:
                return flow.getInCount1();
            case 1:
            case 5:
                // 出店和离店
                return flow.getOutCount1();
            case 2:
                // 进出合计
                return flow.getInCount1() + flow.getOutCount1();
            default:
                return null;
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Equality requires the exact same class and compares inputs, outputs, three repositories
        // and the context, but not primaryBroTagFixDataTypes, productRepository or
        // exceptionService.
        if (o == null || getClass() != o.getClass()) return false;
        PassengerFixAggregate that = (PassengerFixAggregate) o;
        return Objects.equals(corrections, that.corrections) &&
                Objects.equals(user, that.user) &&
                Objects.equals(department, that.department) &&
                Objects.equals(device, that.device) &&
                Objects.equals(productId, that.productId) &&
                Objects.equals(operateType, that.operateType) &&
                Objects.equals(operate, that.operate) &&
                Objects.equals(dataList, that.dataList) &&
                Objects.equals(customerFlowHourlyRepository, that.customerFlowHourlyRepository) &&
                Objects.equals(passengerFixOperateRepository, that.passengerFixOperateRepository) &&
                Objects.equals(passengerFixDataRepository, that.passengerFixDataRepository) &&
                Objects.equals(applicationContext, that.applicationContext);
    }

    @Override
    public int hashCode() {

        // The hash uses the same fields as equals; fix() replaces operate and dataList, so the
        // hash changes after a call and an aggregate should not sit in a hash-based collection
        // across fix().
        return Objects.hash(corrections, user, department, device, productId, operateType, operate, dataList, customerFlowHourlyRepository, passengerFixOperateRepository, passengerFixDataRepository, applicationContext);
    }

    @Override
    public String toString() {
        // The text form lists the same fields as equals, repositories and context included.
        return "PassengerFixAggregate{" +
                "corrections=" + corrections +
                ", user=" + user +
                ", department=" + department +
                ", device=" + device +
                ", productId=" + productId +
                ", operateType=" + operateType +
                ", operate=" + operate +
                ", dataList=" + dataList +
                ", customerFlowHourlyRepository=" + customerFlowHourlyRepository +
                ", passengerFixOperateRepository=" + passengerFixOperateRepository +
                ", passengerFixDataRepository=" + passengerFixDataRepository +
                ", applicationContext=" + applicationContext +
                '}';
    }

}
