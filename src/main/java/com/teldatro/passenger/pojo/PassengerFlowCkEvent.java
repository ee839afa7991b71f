/*
 * Flat event record whose fields fastjson reads and writes under the snake_case keys given in each
 * JSONField annotation, so renaming a Java field leaves the key unchanged. from() builds one from
 * a PassengerFlow by copying every mapped value. On the way it turns the two Boolean flags into
 * 1/0 integers and swaps a null face-id list for an empty one. The resulting object is ready for
 * serialization.
 */
package com.teldatro.passenger.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.teldatro.passenger.pojo.bo.PassengerFlow;
import lombok.Data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ClickHouse 事件输入视图
 */
@Data
public class PassengerFlowCkEvent {

    @JSONField(name = "id")
    private Long id;

    @JSONField(name = "dep_id")
    private Integer depId;

    @JSONField(name = "mac")
    private String mac;

    /**
     * The pattern has no milliseconds or zone, so both dates are written to whole seconds. For
     * example, 10:15:30.900 is written as 10:15:30.
     */
    @JSONField(name = "record_time", format = "yyyy-MM-dd HH:mm:ss")
    private Date recordTime;

    @JSONField(name = "in_count1")
    private Integer inCount1;

    @JSONField(name = "out_count1")
    private Integer outCount1;

    @JSONField(name = "group_id")
    private Integer groupId;

    @JSONField(name = "tag_id")
    private Integer tagId;

    /**
     * When built by from(), this holds only 1 or 0, never null. Other Integer fields such as
     * gender stay nullable.
     */
    @JSONField(name = "is_on_business_time")
    private Integer isOnBusinessTime;

    @JSONField(name = "gender")
    private Integer gender;

    @JSONField(name = "age")
    private Integer age;

    @JSONField(name = "direction")
    private String direction;

    /**
     * Uses the same 1/0 encoding as the business-time flag and is filled the same way in from().
     */
    @JSONField(name = "is_valid")
    private Integer isValid;

    @JSONField(name = "batch_flow_id")
    private Long batchFlowId;

    @JSONField(name = "face_id")
    private String faceId;

    @JSONField(name = "record_num")
    private Integer recordNum;

    @JSONField(name = "stay_time")
    private Long stayTime;

    @JSONField(name = "leave_time", format = "yyyy-MM-dd HH:mm:ss")
    private Date leaveTime;

    @JSONField(name = "batch_num")
    private Integer batchNum;

    @JSONField(name = "batch_relation")
    private Integer batchRelation;

    @JSONField(name = "product_id")
    private Integer productId;

    @JSONField(name = "tag_type")
    private Integer tagType;

    @JSONField(name = "action_duration")
    private Long actionDuration;

    @JSONField(name = "accessory")
    private String accessory;

    @JSONField(name = "up_body")
    private String upBody;

    @JSONField(name = "low_body")
    private String lowBody;

    @JSONField(name = "shoes")
    private Integer shoes;

    @JSONField(name = "up_color")
    private Integer upColor;

    @JSONField(name = "low_color")
    private Integer lowColor;

    @JSONField(name = "style")
    private Integer style;

    @JSONField(name = "total_count")
    private Integer totalCount;

    @JSONField(name = "male_count")
    private Integer maleCount;

    @JSONField(name = "female_count")
    private Integer femaleCount;

    @JSONField(name = "cross_direction")
    private Integer crossDirection;

    @JSONField(name = "identity")
    private Integer identity;

    @JSONField(name = "upper_body_region")
    private String upperBodyRegion;

    @JSONField(name = "lower_body_region")
    private String lowerBodyRegion;

    /**
     * After from(), a non-null list here is the same instance held by the source PassengerFlow.
     * Changing it through either object affects the other.
     */
    @JSONField(name = "batch_face_ids")
    private List<String> batchFaceIds;

    @JSONField(name = "batch_age_diff")
    private Integer batchAgeDiff;

    /**
     * 版本号, from() 不填充
     */
    @JSONField(name = "ver")
    private Long ver;

    /**
     * 从 PassengerFlow 构造视图对象, 布尔字段转换为 1/0。
     */
    public static PassengerFlowCkEvent from(PassengerFlow pf) {
        // pf must not be null, or the first getter call throws NullPointerException. Fields other
        // than the two flags and the face-id list are copied as they are, so null values pass
        // through unchanged.
        PassengerFlowCkEvent e = new PassengerFlowCkEvent();
        e.setId(pf.getId());
        e.setDepId(pf.getDepId());
        e.setMac(pf.getMac());
        e.setRecordTime(pf.getRecordTime());
        e.setInCount1(pf.getInCount1());
        e.setOutCount1(pf.getOutCount1());
        e.setGroupId(pf.getGroupId());
        e.setTagId(pf.getTagId());
        // Boolean.TRUE.equals maps null to 0 without unboxing, so a missing flag cannot throw.
        // TRUE gives 1, while FALSE and null both give 0.
        e.setIsOnBusinessTime(Boolean.TRUE.equals(pf.getIsOnBusinessTime()) ? 1 : 0);
        e.setIsValid(Boolean.TRUE.equals(pf.getIsValid()) ? 1 : 0);
        e.setGender(pf.getGender());
        e.setAge(pf.getAge());
        e.setDirection(pf.getDirection());
        e.setBatchFlowId(pf.getBatchFlowId());
        e.setFaceId(pf.getFaceId());
        e.setRecordNum(pf.getRecordNum());
        e.setStayTime(pf.getStayTime());
        e.setLeaveTime(pf.getLeaveTime());
        e.setBatchNum(pf.getBatchNum());
        e.setBatchRelation(pf.getBatchRelation());
        e.setProductId(pf.getProductId());
        e.setTagType(pf.getTagType());
        e.setActionDuration(pf.getActionDuration());
        e.setAccessory(pf.getAccessory());
        e.setUpBody(pf.getUpBody());
        e.setLowBody(pf.getLowBody());
        e.setShoes(pf.getShoes());
        e.setUpColor(pf.getUpColor());
        e.setLowColor(pf.getLowColor());
        e.setStyle(pf.getStyle());
        e.setTotalCount(pf.getTotalCount());
        e.setMaleCount(pf.getMaleCount());
        e.setFemaleCount(pf.getFemaleCount());
        e.setCrossDirection(pf.getCrossDirection());
        e.setIdentity(pf.getIdentity());
        e.setUpperBodyRegion(pf.getUpperBodyRegion());
        e.setLowerBodyRegion(pf.getLowerBodyRegion());
        // 源数据为 NULL 时下发空列表, 不输出显式 null
        List<String> ids = pf.getBatchFaceIds();
        // A null source becomes a new mutable ArrayList, which serializes as []. A non-null list
        // is passed by reference, not copied.
        e.setBatchFaceIds(ids == null ? new ArrayList<>() : ids);
        e.setBatchAgeDiff(pf.getBatchAgeDiff());
        // ver is never set here, so callers that need a version must set it after from() returns.
        return e;
    }
}
