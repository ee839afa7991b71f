package com.teldatro.device.signalling.model.response;

import java.io.Serializable;

import lombok.Data;

/**
 * 设备信令应答
 * <p>
 * Stand-in for the device signalling answer, written from the program's calls: result 200000
 * means the device took the command.
 */
@Data
public class Dms2New1Res implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer result;
}
