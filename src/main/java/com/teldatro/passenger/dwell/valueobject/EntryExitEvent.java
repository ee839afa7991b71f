/*
 * Records how many people entered and left at one moment, as a serializable value object whose
 * setters chain. Its equality, hash and text form cover the entry count, the exit count and the
 * timestamp. EntryExitEventFactory in this package builds these objects from time-sorted flow
 * records.
 */
package com.teldatro.passenger.dwell.valueobject;

import java.io.Serializable;
import java.util.Date;

/**
 * 进出店事件
 **/
public class EntryExitEvent implements Serializable {

    private static final long serialVersionUID = 4456161933043797647L;

    private Integer entryCount;
    private Integer exitCount;
    /**
     * Equality and hashing go by the instant this Date holds, so two events at the same
     * millisecond with equal counts are equal.
     */
    private Date time;

    public EntryExitEvent() {
    }

    public Integer getEntryCount() {
        return this.entryCount;
    }

    public Integer getExitCount() {
        return this.exitCount;
    }

    public Date getTime() {
        return this.time;
    }

    /**
     * Setters return this for chaining and store values unchecked, so null or negative counts are
     * kept as given.
     */
    public EntryExitEvent setEntryCount(Integer entryCount) {
        this.entryCount = entryCount;
        return this;
    }

    public EntryExitEvent setExitCount(Integer exitCount) {
        this.exitCount = exitCount;
        return this;
    }

    public EntryExitEvent setTime(Date time) {
        this.time = time;
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof EntryExitEvent)) return false;
        final EntryExitEvent other = (EntryExitEvent) o;
        // Asking the other side's canEqual keeps equality symmetric if a subclass narrows it.
        if (!other.canEqual((Object) this)) return false;
        final Object this$entryCount = this.getEntryCount();
        final Object other$entryCount = other.getEntryCount();
        if (this$entryCount == null ? other$entryCount != null : !this$entryCount.equals(other$entryCount))
            return false;
        final Object this$exitCount = this.getExitCount();
        final Object other$exitCount = other.getExitCount();
        if (this$exitCount == null ? other$exitCount != null : !this$exitCount.equals(other$exitCount)) return false;
        final Object this$time = this.getTime();
        final Object other$time = other.getTime();
        if (this$time == null ? other$time != null : !this$time.equals(other$time)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof EntryExitEvent;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $entryCount = this.getEntryCount();
        // Same fold as the other value objects: result*59 plus each hash, with 43 for null, so
        // three null fields give 102, 6061 and then 357642.
        result = result * PRIME + ($entryCount == null ? 43 : $entryCount.hashCode());
        final Object $exitCount = this.getExitCount();
        result = result * PRIME + ($exitCount == null ? 43 : $exitCount.hashCode());
        final Object $time = this.getTime();
        result = result * PRIME + ($time == null ? 43 : $time.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "EntryExitEvent(entryCount=" + this.getEntryCount() + ", exitCount=" + this.getExitCount() + ", time=" + this.getTime() + ")";
    }
}
