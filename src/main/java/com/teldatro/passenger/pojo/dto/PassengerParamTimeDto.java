/*
 * Holds the query parameters for time-based passenger reports and adds hour-of-day, business-time,
 * week-start and minimum-stay filters to the inherited basic parameters. A caller fills the nested
 * Builder through chained setters and then calls builder(), which passes the Builder to the
 * constructor. The constructor copies each builder field into this object, including the inherited
 * ones. The minimum-stay fields are not in the Builder, so they can only be set afterwards through
 * their own setters.
 */
package com.teldatro.passenger.pojo.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PassengerParamTimeDto extends PassengerParamBasicDto implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the class shape
     * stays compatible and this value is unchanged.
     */
    private static final long serialVersionUID = -7930213190919792807L;

    /**
     * 开始小时
     */
    private Integer startHour;
    /**
     * 结束小时
     */
    private Integer endHour;
    /**
     * 是否营业时间内
     */
    private Boolean isOnBusinessTime;
    /**
     * 一周的起始日是否为周日
     */
    private Boolean isStartDayTheWeekSunday = false;

    /**
     * Neither minimum-stay field is filled by the Builder, so both stay null until
     * setMinStayMillis or setMinStaySeconds is called on the built object.
     */
    private Long minStayMillis;

    private Long minStaySeconds;

    /**
     * Leaves every field null except isStartDayTheWeekSunday, which keeps its false default.
     */
    public PassengerParamTimeDto() {

    }

    /**
     * Assigns the builder's lists by reference, so later changes to a list passed into the Builder
     * also show up in this object.
     */
    public PassengerParamTimeDto(Builder builder) {
        this.enterpriseId = builder.getEnterpriseId();
        this.depIds = builder.getDepIds();
        this.tagIds = builder.getTagIds();
        this.startTime = builder.getStartTime();
        this.endTime = builder.getEndTime();
        this.timeType = builder.getTimeType();
        this.startHour = builder.getStartHour();
        this.endHour = builder.getEndHour();
        this.isOnBusinessTime = builder.getOnBusinessTime();
        // The Builder defaults this to false as well, but a null passed to
        // setStartDayTheWeekSunday is copied through and replaces the false default.
        this.isStartDayTheWeekSunday = builder.getStartDayTheWeekSunday();
        this.onlyQueryBatchHeader =builder.getOnlyQueryBatchHeader();
    }

    public Integer getStartHour() {
        return startHour;
    }

    public void setStartHour(Integer startHour) {
        this.startHour = startHour;
    }

    public Integer getEndHour() {
        return endHour;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    public Boolean getIsOnBusinessTime() {
        return isOnBusinessTime;
    }

    public void setIsOnBusinessTime(Boolean isOnBusinessTime) {
        this.isOnBusinessTime = isOnBusinessTime;
    }

    public Boolean getStartDayTheWeekSunday() {
        return isStartDayTheWeekSunday;
    }

    public void setStartDayTheWeekSunday(Boolean startDayTheWeekSunday) {
        isStartDayTheWeekSunday = startDayTheWeekSunday;
    }

    public Long getMinStayMillis() {
        return minStayMillis;
    }

    public void setMinStayMillis(Long minStayMillis) {
        this.minStayMillis = minStayMillis;
    }

    public Long getMinStaySeconds() {
        return minStaySeconds;
    }

    public void setMinStaySeconds(Long minStaySeconds) {
        this.minStaySeconds = minStaySeconds;
    }

    /**
     * Collects values through setters that return this, so calls can be chained. enterpriseId has
     * no single setter and can only be set through setBasicParams.
     */
    public static class Builder {
        private Integer enterpriseId;
        private List<Integer> depIds;
        private List<Integer> tagIds;
        private Date startTime;
        private Date endTime;
        private Integer timeType;
        private Integer startHour;
        private Integer endHour;
        private Boolean isOnBusinessTime;
        private Boolean isStartDayTheWeekSunday = false;
        private Boolean onlyQueryBatchHeader;

        public Boolean getOnlyQueryBatchHeader() {
            return onlyQueryBatchHeader;
        }

        public Builder setOnlyQueryBatchHeader(Boolean onlyQueryBatchHeader) {
            this.onlyQueryBatchHeader = onlyQueryBatchHeader;
            return this;
        }

        public Integer getEnterpriseId() {
            return enterpriseId;
        }

        public List<Integer> getDepIds() {
            return depIds;
        }

        public Builder setDepIds(List<Integer> depIds) {
            this.depIds = depIds;
            return this;
        }

        public List<Integer> getTagIds() {
            return tagIds;
        }

        public Builder setTagIds(List<Integer> tagIds) {
            this.tagIds = tagIds;
            return this;
        }

        public Date getStartTime() {
            return startTime;
        }

        public Builder setStartTime(Date startTime) {
            this.startTime = startTime;
            return this;
        }

        public Date getEndTime() {
            return endTime;
        }

        public Builder setEndTime(Date endTime) {
            this.endTime = endTime;
            return this;
        }

        public Integer getTimeType() {
            return timeType;
        }

        public Builder setTimeType(Integer timeType) {
            this.timeType = timeType;
            return this;
        }

        public Integer getStartHour() {
            return startHour;
        }

        public Builder setStartHour(Integer startHour) {
            this.startHour = startHour;
            return this;
        }

        public Integer getEndHour() {
            return endHour;
        }

        public Builder setEndHour(Integer endHour) {
            this.endHour = endHour;
            return this;
        }

        public Boolean getOnBusinessTime() {
            return isOnBusinessTime;
        }

        public Builder setOnBusinessTime(Boolean onBusinessTime) {
            isOnBusinessTime = onBusinessTime;
            return this;
        }

        public Boolean getStartDayTheWeekSunday() {
            return isStartDayTheWeekSunday;
        }

        public Builder setStartDayTheWeekSunday(Boolean startDayTheWeekSunday) {
            isStartDayTheWeekSunday = startDayTheWeekSunday;
            return this;
        }

        /**
         * Sets the five basic query parameters in one call and overwrites any earlier values for
         * them.
         */
        public Builder setBasicParams(Integer enterpriseId, List<Integer> depIds, List<Integer> tagIds, Date startTime, Date endTime){
            this.enterpriseId = enterpriseId;
            this.depIds = depIds;
            this.tagIds = tagIds;
            this.startTime = startTime;
            this.endTime = endTime;
            return this;
        }

        /**
         * Overwrites the same fields as the five-argument form except tagIds, which keeps whatever
         * was set before, or null if nothing was.
         */
        public Builder setBasicParams(Integer enterpriseId, List<Integer> depIds, Date startTime, Date endTime){
            this.enterpriseId = enterpriseId;
            this.depIds = depIds;
            this.startTime = startTime;
            this.endTime = endTime;
            return this;
        }

        // A full-day range (0..23) means no hour filter
        public Builder setHourFilterParams(Integer startHour, Integer endHour){
            // The call is skipped if either bound is null or the range covers the whole day, and
            // any earlier hour values stay in place. For example, (0, 23) and (-1, 24) are
            // ignored. (8, 20) is stored, and (0, 22) is stored because 22 is less than 23.
            if (startHour == null || endHour == null || (startHour <= 0 && endHour >= 23)){
                return this;
            }
            this.startHour = startHour;
            this.endHour = endHour;
            return this;
        }

        /**
         * Each call creates a new DTO. DTOs built from the same Builder share the same depIds and
         * tagIds list instances.
         */
        public PassengerParamTimeDto builder(){
            return new PassengerParamTimeDto(this);
        }

    }
}
