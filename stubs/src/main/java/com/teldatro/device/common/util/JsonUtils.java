package com.teldatro.device.common.util;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON工具
 * <p>
 * Stand-in for the device SDK's JSON helper, written from the program's calls: one shared Jackson
 * mapper.
 */
public final class JsonUtils {

    public static final ObjectMapper objectMapper = new ObjectMapper();

    private JsonUtils() {
    }
}
