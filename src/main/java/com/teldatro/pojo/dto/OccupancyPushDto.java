/*
 * Describes one crowding push notification: target department, recipient user ids, locale, push
 * time, push kind and threshold. The three PUSH_TYPE constants give the int values 0, 1 and 2 for
 * pushType, but the Integer field is not checked against them and may be null. toString prints
 * every field for logging.
 */
package com.teldatro.pojo.dto;

import java.io.Serializable;

/**
 * 拥挤度推送相关对象
 **/
public class OccupancyPushDto implements Serializable {

    private static final long serialVersionUID = 6457645509104379992L;

    // 推送 超过警戒线
    public static final int PUSH_TYPE_OVERRUN = 0;
    // 推送 进入危险线
    public static final int PUSH_TYPE_DANGER = 1;
    // 推送 解除危险 进入安全范围
    public static final int PUSH_TYPE_SAFE = 2;
    /**
     * 部门id
     */
    private Integer depId;
    /**
     * 部门名称
     */
    private String depName;
    /**
     * 推送类型
     */
    private Integer pushType;
    /**
     * 语言
     */
    private String locale;
    /**
     * 推送给哪些用户
     */
    private String userIds;
    /**
     * 推送时间
     */
    private String pushTime;
    /**
     * 阈值
     */
    private Integer threshold;

    /**
     * Leaves every field null; values are then filled in through the setters.
     */
    public OccupancyPushDto() {
    }

    /**
     * Sets five fields only, so pushType and threshold stay null and must be set separately. The
     * argument order places userIds before locale, unlike the field order; both are Strings, so
     * swapped arguments compile without any error.
     */
    public OccupancyPushDto(Integer depId, String depName, String userIds, String locale, String pushTime) {
        this.depId = depId;
        this.depName = depName;
        this.userIds = userIds;
        this.locale = locale;
        this.pushTime = pushTime;
    }

    public Integer getDepId() {
        return depId;
    }

    public void setDepId(Integer depId) {
        this.depId = depId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public Integer getPushType() {
        return pushType;
    }

    public void setPushType(Integer pushType) {
        this.pushType = pushType;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getUserIds() {
        return userIds;
    }

    /**
     * All recipients share this single String; its internal format is whatever the caller that
     * builds it uses.
     */
    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public Integer getThreshold() {
        return threshold;
    }

    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }

    @Override
    public String toString() {
        return "OccupancyPushDto{" +
                "depId=" + depId +
                ", depName='" + depName + '\'' +
                ", pushType=" + pushType +
                ", locale='" + locale + '\'' +
                ", userIds='" + userIds + '\'' +
                ", pushTime='" + pushTime + '\'' +
                ", threshold=" + threshold +
                '}';
    }
}
