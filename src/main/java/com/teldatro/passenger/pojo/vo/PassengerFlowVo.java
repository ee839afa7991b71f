/*
 * Holds passenger-flow data: device and department keys, record and leave times, in, out and
 * people counts, stay-time totals, visitor attributes and several count and rate fields. Every
 * field has a plain getter and setter, and only setMac and setDirection change their input, by
 * trimming it. Four numeric fields start at zero and all the others start null. equals and
 * hashCode read the same 28 fields, so an instance can serve as a hash key only while those fields
 * stay unchanged, and toString prints a narrower set of fields.
 */
package com.teldatro.passenger.pojo.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class PassengerFlowVo implements Serializable {
    private Long id;

    private Integer depId;

    private String mac;

    /**
     * Mutable Date held by reference: the setter stores the caller's object and the getter hands
     * it back, so changing it outside alters this record and its hash code.
     */
    private Date recordTime;

    /**
     * Defaults to 0 instead of null, so a record built without counts still returns a number from
     * getInCount1; outCount1, peopleCount and holdStayTime follow the same rule.
     */
    private Integer inCount1 = 0;//进入人数

    private Integer outCount1 = 0;//流出人数

    private Integer peopleCount = 0;//人数

    private Long holdStayTime = 0L;//留存时间

    private Integer groupId;

    private Integer tagId;

    /**
     * Boxed, so it can be null for unset; unboxing a null result of the getter into a boolean
     * throws NullPointerException.
     */
    private Boolean isOnBusinessTime;

    private Integer gender;

    private Integer age;

    private String direction;

    private Boolean isValid;

    private Integer batchFlowId;

    private String faceId;

    private Integer recordNum;

    /**
     * String time kept apart from recordTime; nothing in this class keeps the two in step.
     */
    private String time;

    /**
     * Deprecated but still stored, compared in equals, hashed and printed, so setting it still
     * changes equality.
     */
    @Deprecated
    private Long stayTime;

    /**
     * Starts null; compared in equals and hashCode but left out of toString.
     */
    private Long sumStayTimeSeconds;

    /**
     * Outside equals, hashCode and toString, so it never affects equality or printed output.
     */
    private Integer sumStayCount;

    private Integer validFlowCount;

    private Integer holdCount;

    /**
     * Like sumStayCount, excluded from equals, hashCode and toString.
     */
    private Double holdRate;

    private Integer wanderingCount;

    private Integer likeCount;

    private Integer wantbuyCount;

    private Date leaveTime;

    private Integer productId;

    private Integer batchNum;

    private Integer batchRelation;
    //过境方向
    private Integer crossDirection;
    //过境次数
    private Integer crossNum;
    /**
     * Fixed at 1 so that data serialized earlier still deserializes after compatible edits;
     * changing it makes that older data fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * crossDirection and crossNum are private and reached only through these accessors; they are
     * left out of equals, hashCode and toString.
     */
    public Integer getCrossDirection() {
        return crossDirection;
    }

    public void setCrossDirection(Integer crossDirection) {
        this.crossDirection = crossDirection;
    }

    public Integer getCrossNum() {
        return crossNum;
    }

    public void setCrossNum(Integer crossNum) {
        this.crossNum = crossNum;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDepId() {
        return depId;
    }

    public void setDepId(Integer depId) {
        this.depId = depId;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Trims surrounding whitespace, so " AB12 " is stored as "AB12" and compares equal to the
     * trimmed value; null stays null rather than being rejected.
     */
    public void setMac(String mac) {
        this.mac = mac == null ? null : mac.trim();
    }

    public Date getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    public Integer getInCount1() {
        return inCount1;
    }

    public void setInCount1(Integer inCount1) {
        this.inCount1 = inCount1;
    }

    public Integer getOutCount1() {
        return outCount1;
    }

    public void setOutCount1(Integer outCount1) {
        this.outCount1 = outCount1;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    /**
     * This pair and getOnBusinessTime/setOnBusinessTime read and write one field, so bean tools
     * see two properties, isOnBusinessTime and onBusinessTime, carrying the same value.
     */
    public Boolean getIsOnBusinessTime() {
        return isOnBusinessTime;
    }

    public void setIsOnBusinessTime(Boolean isOnBusinessTime) {
        this.isOnBusinessTime = isOnBusinessTime;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getDirection() {
        return direction;
    }

    /**
     * Trimmed like mac, so " A " becomes "A"; faceId and time, by contrast, are stored as given.
     */
    public void setDirection(String direction) {
        this.direction = direction == null ? null : direction.trim();
    }

    /**
     * Shares its field with getValid/setValid, so bean tools see both isValid and valid as
     * properties backed by one value.
     */
    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public Integer getBatchFlowId() {
        return batchFlowId;
    }

    public void setBatchFlowId(Integer batchFlowId) {
        this.batchFlowId = batchFlowId;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public Integer getRecordNum() {
        return recordNum;
    }

    public void setRecordNum(Integer recordNum) {
        this.recordNum = recordNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Long getStayTime() {
        return stayTime;
    }

    public void setStayTime(Long stayTime) {
        this.stayTime = stayTime;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getBatchNum() {
        return batchNum;
    }

    public void setBatchNum(Integer batchNum) {
        this.batchNum = batchNum;
    }

    public Integer getBatchRelation() {
        return batchRelation;
    }

    public void setBatchRelation(Integer batchRelation) {
        this.batchRelation = batchRelation;
    }

    public Date getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(Date leaveTime) {
        this.leaveTime = leaveTime;
    }

    public Integer getValidFlowCount() {
        return validFlowCount;
    }

    public void setValidFlowCount(Integer validFlowCount) {
        this.validFlowCount = validFlowCount;
    }

    /**
     * Alias of getIsOnBusinessTime; a value set through either setter shows through both getters.
     */
    public Boolean getOnBusinessTime() {
        return isOnBusinessTime;
    }

    public void setOnBusinessTime(Boolean onBusinessTime) {
        isOnBusinessTime = onBusinessTime;
    }

    /**
     * Alias of getIsValid over the same field.
     */
    public Boolean getValid() {
        return isValid;
    }

    public void setValid(Boolean valid) {
        isValid = valid;
    }

    public Long getSumStayTimeSeconds() {
        return sumStayTimeSeconds;
    }

    public void setSumStayTimeSeconds(Long sumStayTimeSeconds) {
        this.sumStayTimeSeconds = sumStayTimeSeconds;
    }

    public Integer getHoldCount() {
        return holdCount;
    }

    public void setHoldCount(Integer holdCount) {
        this.holdCount = holdCount;
    }

    public Integer getWanderingCount() {
        return wanderingCount;
    }

    public void setWanderingCount(Integer wanderingCount) {
        this.wanderingCount = wanderingCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getWantbuyCount() {
        return wantbuyCount;
    }

    public void setWantbuyCount(Integer wantbuyCount) {
        this.wantbuyCount = wantbuyCount;
    }

    /**
     * Returns 0 when never set because of the field default; peopleCount and holdStayTime take no
     * part in equals, hashCode or toString.
     */
    public Integer getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(Integer peopleCount) {
        this.peopleCount = peopleCount;
    }

    public Long getHoldStayTime() {
        return holdStayTime;
    }

    public void setHoldStayTime(Long holdStayTime) {
        this.holdStayTime = holdStayTime;
    }

    public Double getHoldRate() {
        return holdRate;
    }

    public void setHoldRate(Double holdRate) {
        this.holdRate = holdRate;
    }

    public Integer getSumStayCount() {
        return sumStayCount;
    }

    public void setSumStayCount(Integer sumStayCount) {
        this.sumStayCount = sumStayCount;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a
     * PassengerFlowVo, and this keeps the comparison symmetric. It then compares 28 fields with
     * Objects.equals, where two nulls count as equal. peopleCount, holdStayTime, sumStayCount,
     * holdRate, crossDirection and crossNum are not compared, so two records that differ only in
     * those fields are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PassengerFlowVo flowVo = (PassengerFlowVo) o;
        return Objects.equals(id, flowVo.id) &&
                Objects.equals(depId, flowVo.depId) &&
                Objects.equals(mac, flowVo.mac) &&
                Objects.equals(recordTime, flowVo.recordTime) &&
                Objects.equals(inCount1, flowVo.inCount1) &&
                Objects.equals(outCount1, flowVo.outCount1) &&
                Objects.equals(groupId, flowVo.groupId) &&
                Objects.equals(tagId, flowVo.tagId) &&
                Objects.equals(isOnBusinessTime, flowVo.isOnBusinessTime) &&
                Objects.equals(gender, flowVo.gender) &&
                Objects.equals(age, flowVo.age) &&
                Objects.equals(direction, flowVo.direction) &&
                Objects.equals(isValid, flowVo.isValid) &&
                Objects.equals(batchFlowId, flowVo.batchFlowId) &&
                Objects.equals(faceId, flowVo.faceId) &&
                Objects.equals(recordNum, flowVo.recordNum) &&
                Objects.equals(time, flowVo.time) &&
                Objects.equals(stayTime, flowVo.stayTime) &&
                Objects.equals(leaveTime, flowVo.leaveTime) &&
                Objects.equals(productId, flowVo.productId) &&
                Objects.equals(batchNum, flowVo.batchNum) &&
                Objects.equals(batchRelation, flowVo.batchRelation) &&
                Objects.equals(sumStayTimeSeconds, flowVo.sumStayTimeSeconds) &&
                Objects.equals(validFlowCount, flowVo.validFlowCount) &&
                Objects.equals(holdCount, flowVo.holdCount) &&
                Objects.equals(wanderingCount, flowVo.wanderingCount) &&
                Objects.equals(likeCount, flowVo.likeCount) &&
                Objects.equals(wantbuyCount, flowVo.wantbuyCount);
    }

    /**
     * Hashes exactly the fields that equals compares, though in a different order; equal objects
     * therefore get equal hashes, and any field added to or dropped from equals must be changed
     * here as well.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, depId, mac, recordTime, inCount1, outCount1, groupId, tagId, isOnBusinessTime, gender, age,
                direction, isValid, batchFlowId, faceId, recordNum, time, stayTime, sumStayTimeSeconds, leaveTime, productId,
                batchNum, batchRelation, validFlowCount, holdCount, wanderingCount, likeCount, wantbuyCount);
    }

    /**
     * Prints 22 fields from id to batchRelation, skipping peopleCount and holdStayTime. The
     * stay-time totals after stayTime, the count fields, holdRate and the cross fields are
     * omitted. String fields are wrapped in single quotes, so a null mac prints as mac='null' and
     * a mac of "AB12" as mac='AB12'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PassengerFlowVo{");
        sb.append("id=").append(id);
        sb.append(", depId=").append(depId);
        sb.append(", mac='").append(mac).append('\'');
        sb.append(", recordTime=").append(recordTime);
        sb.append(", inCount1=").append(inCount1);
        sb.append(", outCount1=").append(outCount1);
        sb.append(", groupId=").append(groupId);
        sb.append(", tagId=").append(tagId);
        sb.append(", isOnBusinessTime=").append(isOnBusinessTime);
        sb.append(", gender=").append(gender);
        sb.append(", age=").append(age);
        sb.append(", direction='").append(direction).append('\'');
        sb.append(", isValid=").append(isValid);
        sb.append(", batchFlowId=").append(batchFlowId);
        sb.append(", faceId='").append(faceId).append('\'');
        sb.append(", recordNum=").append(recordNum);
        sb.append(", time='").append(time).append('\'');
        sb.append(", stayTime=").append(stayTime);
        sb.append(", leaveTime=").append(leaveTime);
        sb.append(", productId=").append(productId);
        sb.append(", batchNum=").append(batchNum);
        sb.append(", batchRelation=").append(batchRelation);
        sb.append('}');
        return sb.toString();
    }
}
