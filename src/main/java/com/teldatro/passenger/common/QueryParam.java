/*
 * Holds query filters: the depIds and tagIds lists, start and end times kept as plain strings, an
 * hour range and several integer options. It is filled either through its own setters, each
 * returning this for chaining, or through the nested Builder, whose build passes itself to the
 * copying constructor. Lombok supplies equals, hashCode and toString over all fields.
 */
package com.teldatro.passenger.common;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@EqualsAndHashCode
@ToString
public class QueryParam implements Serializable {

    /**
     * Pinned so Java serialization uses this version rather than one derived from the class's
     * shape.
     */
    private static final long serialVersionUID = 8410990160447366373L;

    private List<Integer> depIds;
    private List<Integer> tagIds;
    private String startTime;
    private String endTime;
    private Integer timeType;
    private Integer startHour;
    private Integer endHour;
    private Integer isOnBusinessTime;
    private Integer groupBy;
    /**
     * Defaults to false; a QueryParam made from a Builder takes the Builder's value instead, which
     * has the same default.
     */
    private Boolean isStartDayTheWeekSunday = false;

    /**
     * Lombok adds getters and setters for every Builder field, and chain = true makes those
     * setters return the Builder, so they mix with the two grouped setters below in one call
     * chain.
     */
    @Getter
    @Setter
    @Accessors(chain = true)
    @EqualsAndHashCode
    @ToString
    public static class Builder {

        private List<Integer> depIds;
        private List<Integer> tagIds;
        private String startTime;
        private String endTime;
        private Integer timeType;
        private Integer startHour;
        private Integer endHour;
        private Integer isOnBusinessTime;
        private Integer groupBy;
        private Boolean isStartDayTheWeekSunday = false;

        /**
         * Sets the two id lists and the time bounds in one call; the lists are stored as given,
         * not copied.
         */
        public Builder setBasicParams(List<Integer> depIds, List<Integer> tagIds, String startTime, String endTime) {
            this.depIds = depIds;
            this.tagIds = tagIds;
            this.startTime = startTime;
            this.endTime = endTime;
            return this;
        }

        /**
         * Sets both ends of the hour range together; neither value is checked against the other.
         */
        public Builder setHourFilterParams(Integer startHour, Integer endHour) {
            this.startHour = startHour;
            this.endHour = endHour;
            return this;
        }

        /**
         * Each call makes a new QueryParam from the Builder's current fields, so one Builder can
         * yield several instances.
         */
        public QueryParam build() {
            return new QueryParam(this);
        }

    }

    /**
     * Leaves every field null except isStartDayTheWeekSunday, which stays false.
     */
    public QueryParam() {
    }

    /**
     * Copies each field reference from the builder, so the lists are shared with it and later
     * changes to them show here too.
     */
    public QueryParam(Builder builder) {
        this.depIds = builder.depIds;
        this.tagIds = builder.tagIds;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.timeType = builder.timeType;
        this.startHour = builder.startHour;
        this.endHour = builder.endHour;
        this.isOnBusinessTime = builder.isOnBusinessTime;
        this.groupBy = builder.groupBy;
        this.isStartDayTheWeekSunday = builder.isStartDayTheWeekSunday;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<Integer> getDepIds() {
        return this.depIds;
    }

    public List<Integer> getTagIds() {
        return this.tagIds;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public Integer getTimeType() {
        return this.timeType;
    }

    public Integer getStartHour() {
        return this.startHour;
    }

    public Integer getEndHour() {
        return this.endHour;
    }

    public Integer getIsOnBusinessTime() {
        return this.isOnBusinessTime;
    }

    public Integer getGroupBy() {
        return this.groupBy;
    }

    public Boolean getIsStartDayTheWeekSunday() {
        return this.isStartDayTheWeekSunday;
    }

    public QueryParam setDepIds(List<Integer> depIds) {
        this.depIds = depIds;
        return this;
    }

    public QueryParam setTagIds(List<Integer> tagIds) {
        this.tagIds = tagIds;
        return this;
    }

    public QueryParam setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public QueryParam setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public QueryParam setTimeType(Integer timeType) {
        this.timeType = timeType;
        return this;
    }

    public QueryParam setStartHour(Integer startHour) {
        this.startHour = startHour;
        return this;
    }

    public QueryParam setEndHour(Integer endHour) {
        this.endHour = endHour;
        return this;
    }

    public QueryParam setIsOnBusinessTime(Integer isOnBusinessTime) {
        this.isOnBusinessTime = isOnBusinessTime;
        return this;
    }

    public QueryParam setGroupBy(Integer groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public QueryParam setIsStartDayTheWeekSunday(Boolean isStartDayTheWeekSunday) {
        this.isStartDayTheWeekSunday = isStartDayTheWeekSunday;
        return this;
    }

}
