/*
 * Gives a passenger count a tag name.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;

/**
 * @ClassName EntranceDetail
 **/
@Data
public class EntranceDetail {

    private String tagName;

    /**
     * Starts at 0 rather than null.
     */
    private Integer passengerFlow = 0;
}
