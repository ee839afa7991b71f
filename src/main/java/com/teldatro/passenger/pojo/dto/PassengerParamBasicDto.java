package com.teldatro.passenger.pojo.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Base query parameters: enterprise, stores, tags and the time range. The fields are protected so
 * that a subclass built from a builder can fill them directly.
 */
public class PassengerParamBasicDto implements Serializable {
    private static final long serialVersionUID = 4482316407318653629L;

    /**
     * 企业id
     */
    protected Integer enterpriseId;
    /**
     * 门店id列表
     */
    protected List<Integer> depIds;
    /**
     * 标签id列表
     */
    protected List<Integer> tagIds;
    /**
     * 开始时间
     */
    protected Date startTime;
    /**
     * 结束时间
     */
    protected Date endTime;
    /**
     * 时间类型
     */
    protected Integer timeType;
    /**
     * 是否只查询批次头
     */
    protected Boolean onlyQueryBatchHeader;

    public Integer getEnterpriseId() {
        return enterpriseId;
    }

    public List<Integer> getDepIds() {
        return depIds;
    }

    public List<Integer> getTagIds() {
        return tagIds;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Integer getTimeType() {
        return timeType;
    }

    public Boolean getOnlyQueryBatchHeader() {
        return onlyQueryBatchHeader;
    }
}
