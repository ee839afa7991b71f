/*
 * Holds a valid stay time and the type code of its time unit. The getters, chained setters,
 * toString, equals and hashCode are written out, so Lombok's @Data generates none of them.
 * Equality and the hash both use the two fields.
 */
package com.teldatro.passenger.pojo.vo;

import com.teldatro.passenger.pojo.enums.TimeUnitCommonEnum;
import lombok.Data;

import java.io.Serializable;

@Data
public class ValidStayTimeConfigVo implements Serializable {

    /**
     * A fixed id lets serialized instances still load after compatible changes to the class.
     */
    private static final long serialVersionUID = -2153301962866701234L;

    private Integer stayTime;


    /**
     * New instances default to the minute unit's type code; calling the setter with null replaces
     * that default with null.
     */
    private Integer timeUnitType = TimeUnitCommonEnum.MINUTE.getType();

    public Integer getStayTime() {
        return stayTime;
    }

    public Integer getTimeUnitType() {
        return timeUnitType;
    }

    /**
     * Returns this so a caller can chain it with setTimeUnitType.
     */
    public ValidStayTimeConfigVo setStayTime(Integer stayTime) {
        this.stayTime = stayTime;
        return this;
    }

    public ValidStayTimeConfigVo setTimeUnitType(Integer timeUnitType) {
        this.timeUnitType = timeUnitType;
        return this;
    }

    @Override
    public String toString() {
        return "ValidStayTimeConfigVo(stayTime=" + this.getStayTime() + ", timeUnitType=" + this.getTimeUnitType() + ")";
    }

    /**
     * Compares both fields in a null-safe way, so two nulls count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ValidStayTimeConfigVo)) return false;
        final ValidStayTimeConfigVo other = (ValidStayTimeConfigVo) o;
        // canEqual lets a subclass that overrides it refuse equality, which keeps equals
        // symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$stayTime = this.getStayTime();
        final Object other$stayTime = other.getStayTime();
        if (this$stayTime == null ? other$stayTime != null : !this$stayTime.equals(other$stayTime)) return false;
        final Object this$timeUnitType = this.getTimeUnitType();
        final Object other$timeUnitType = other.getTimeUnitType();
        if (this$timeUnitType == null ? other$timeUnitType != null : !this$timeUnitType.equals(other$timeUnitType))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ValidStayTimeConfigVo;
    }

    /**
     * Starts at 1 and, for each field, multiplies by 59 and adds the field's hash, using 43 for
     * null. With both fields null: (1*59+43)*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $stayTime = this.getStayTime();
        result = result * PRIME + ($stayTime == null ? 43 : $stayTime.hashCode());
        final Object $timeUnitType = this.getTimeUnitType();
        result = result * PRIME + ($timeUnitType == null ? 43 : $timeUnitType.hashCode());
        return result;
    }
}
