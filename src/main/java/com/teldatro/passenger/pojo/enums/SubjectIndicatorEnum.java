/*
 * Pairs a subject code with an indicator code under one combined index. No constants are declared
 * yet.
 */
package com.teldatro.passenger.pojo.enums;

public enum SubjectIndicatorEnum {
    ;
    private int index;
    private int subject;
    private int indicator;
    SubjectIndicatorEnum(int subject,int indicator) {
        // For example, subject 1 with indicator 23 gives 100023. This stays unique while the
        // indicator is below 100000.
        this.index = subject*100000+indicator;
        this.subject = subject;
        this.indicator = indicator;
    }
    public int getSubject() {
        return subject;
    }
    public int getIndicator() {
        return indicator;
    }
    public int getIndex() {
        return index;
    }
}
