/*
 * Records the outcome of comparing one time window, from start to end, across two aggregates named
 * mysqlAgg and ckAgg. It also holds whether they matched and the list of mismatches. Accessors,
 * toString and the no-arg constructor are written out by hand, and Lombok supplies only equality.
 */
package com.teldatro.passenger.ck.dto;

import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Equality and hash code cover all six fields, so two results are equal only when every nested
 * part is equal too.
 */
@EqualsAndHashCode
public class WindowResult {
    /**
     * These fields are public, so callers can skip the setters, which add nothing beyond plain
     * assignment.
     */
    public LocalDateTime start;
    public LocalDateTime end;
    public boolean aggMatch;
    public AggResult mysqlAgg;
    public AggResult ckAgg;
    public List<Mismatch> mismatches;

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null instead of throwing.
        return "WindowResult(start=" + getStart() + ", end=" + getEnd() + ", aggMatch=" + isAggMatch() + ", mysqlAgg=" + getMysqlAgg() + ", ckAgg=" + getCkAgg() + ", mismatches=" + getMismatches() + ")";
    }

    public LocalDateTime getStart() {
        return this.start;
    }

    public LocalDateTime getEnd() {
        return this.end;
    }

    public boolean isAggMatch() {
        return this.aggMatch;
    }

    public AggResult getMysqlAgg() {
        return this.mysqlAgg;
    }

    public AggResult getCkAgg() {
        return this.ckAgg;
    }

    public List<Mismatch> getMismatches() {
        return this.mismatches;
    }

    public void setStart(LocalDateTime start) {
        this.start = start;
    }

    public void setEnd(LocalDateTime end) {
        this.end = end;
    }

    public void setAggMatch(boolean aggMatch) {
        this.aggMatch = aggMatch;
    }

    public void setMysqlAgg(AggResult mysqlAgg) {
        this.mysqlAgg = mysqlAgg;
    }

    public void setCkAgg(AggResult ckAgg) {
        this.ckAgg = ckAgg;
    }

    public void setMismatches(List<Mismatch> mismatches) {
        this.mismatches = mismatches;
    }

    public WindowResult() {
    }
}
