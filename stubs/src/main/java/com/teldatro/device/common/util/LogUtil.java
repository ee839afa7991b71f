package com.teldatro.device.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志工具
 * <p>
 * Stand-in for the device SDK's log helper, written from the program's calls.
 */
public final class LogUtil {

    private LogUtil() {
    }

    /**
     * The stack trace of t as printed by printStackTrace, causes included.
     */
    public static String getStackTraceInfo(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
