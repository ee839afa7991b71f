package com.teldatro.passenger.ck.dto;

import lombok.Data;

/**
 * row-level mismatch between MySQL and ClickHouse for the same key.
 */
@Data
public class Mismatch {
    /**
     * key is shared by both sides; each row field holds one store's record.
     */
    public String key;
    public Object mysqlRow;
    public Object ckRow;
}
