/*
 * Shared constants: service paths for parsing a token, codes for a missing or expired token, and
 * key names, a start timestamp and a separator used by statistics code.
 */
package com.teldatro.passenger.pojo.vo;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用常量
 **/
public class Constant {

    /**
     * This map is neither final nor synchronized, so every class reads and changes the same
     * entries.
     */
    public static Map<String, String> map = new HashMap<>();

    /**
     * 系统相关
     */
    public static final String PARSE_TOKEN_URL = "/teldatro-sso/token/parseToken";

    public static final String MCP_PARSE_TOKEN_URL = "/teldatro-sso/token/parseMcpToken";

    public static final String TOKEN_NOT_EXIT = "9990001";

    public static final String TOKEN_EXPIRATION = "9990002";



    /**
     * 统计相关
     */
    public static final String TOTAL = "total";

    public static final String THIS_DATA = "thisData";

    public static final String LAST_DATA = "lastData";

    public static final String YOY_DATA = "yoyData";

    public static final String START_TIME = "2012-01-01 00:00:00";

    public static final String COMMA = ",";

}
