package com.teldatro.passenger.pojo;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * An entrance filter: the device mac together with the tag it counts for.
 */
@Getter
@AllArgsConstructor
public class EntrancePair {
    private String mac;
    private Integer tagId;
}
