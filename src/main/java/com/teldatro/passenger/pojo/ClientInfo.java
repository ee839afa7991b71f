package com.teldatro.passenger.pojo;

import com.teldatro.pojo.UserPojo;

import java.util.Date;

import lombok.Data;

/**
 * The state of one client on the current thread: its user, its time zone and the time fixed for
 * the request. A blank time zone means the server's own.
 */
@Data
public class ClientInfo {
    private UserPojo user;
    private String timeZone;
    private Date now;
}
