/*
 * Holds an overall match flag and a list of per-window results.
 */
package com.teldatro.passenger.ck.dto;

import java.util.List;

/** 比对结果，overallMatched 默认为 true。 */
public class CompareResult {
    public boolean overallMatched = true;
    public List<WindowResult> windows;
}
