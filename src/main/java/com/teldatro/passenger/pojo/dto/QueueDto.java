/*
 * Lombok @Data holder carrying a mac, a timestamp, per-area queue states and queue-over events.
 */
package com.teldatro.passenger.pojo.dto;

import java.util.List;

import lombok.Data;

@Data
public class QueueDto {

    private String mac;

    private Long timeStamp;

    private List<QueueInfoDto> queueInfo;

    private List<QueueOverEventDto> queueOverEvent;

}
