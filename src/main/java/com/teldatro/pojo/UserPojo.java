package com.teldatro.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 * 当前登录用户
 * <p>
 * groupId is the user's enterprise. getUserId is another name for id: some callers read the one,
 * some the other, and both give the same user.
 **/
@Data
public class UserPojo implements Serializable {

    private static final long serialVersionUID = -4418232671409387215L;

    /**
     * 用户id
     */
    private Integer id;
    /**
     * 企业id
     */
    private Integer groupId;
    /**
     * 登录名
     */
    private String userName;
    /**
     * 显示名称
     */
    private String showName;

    public Integer getUserId() {
        return id;
    }
}
