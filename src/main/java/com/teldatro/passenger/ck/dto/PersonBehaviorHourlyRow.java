/*
 * Holds one hourly aggregate row for a department, device and tag, with stay totals, per-label hit
 * counts and stay sums, first-record values, and rule and row versions. Lombok's @Data generates
 * accessors for every field, so the private fields are reached only through those generated
 * getters and setters.
 */
package com.teldatro.passenger.ck.dto;

import java.util.Date;

import lombok.Data;

@Data
public class PersonBehaviorHourlyRow {
    public int groupId;
    public int depId;
    public String mac;
    public int tagId;
    public int tagType;
    public int isOnBusinessTime;
    public Date hourStart;

    public String faceId;
    public Integer genderLast;
    public Integer ageLast;

    // 总计 stay
    public long staySumMs;
    public long stayMaxMs;
    public int eventCnt;

    // 逐标签累计
    public int dwellHit;
    public int strollHit;
    public int interestHit;
    public int purchaseHit;

    /**
     * Per-label stay sums in milliseconds, kept alongside the matching hit counters above.
     */
    public long dwellStaySumMs;
    public long strollStaySumMs;
    public long interestStaySumMs;
    public long purchaseStaySumMs;

    // ===== 只取本小时第一条 =====
    private int  firstDwellHit;
    private long firstDwellStayMs;

    private int  firstStrollHit;
    private int  firstInterestHit;
    private int  firstPurchaseHit;

    private Integer attrHit;
    private Integer attrKind;

    public int ruleVersion;
    public long version;
}
