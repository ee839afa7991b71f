package com.teldatro.passenger.ck;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.junit.jupiter.api.extension.ConditionEvaluationResult;
import org.junit.jupiter.api.extension.ExecutionCondition;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Runs a test class only where ClickHouse is installed: a clickhouse program on the PATH, or a server
 * answering on localhost:8123. Debian packages ClickHouse for amd64 only, so elsewhere the class is
 * skipped; where it is installed but not running, the tests run and fail.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@ExtendWith(ClickHouseInstalled.Condition.class)
public @interface ClickHouseInstalled {

    class Condition implements ExecutionCondition {

        @Override
        public ConditionEvaluationResult evaluateExecutionCondition(ExtensionContext context) {
            return installed() ? ConditionEvaluationResult.enabled("ClickHouse is installed")
                    : ConditionEvaluationResult.disabled("ClickHouse is not installed on this machine");
        }

        static boolean installed() {
            String path = System.getenv("PATH");
            if (path != null) {
                for (String dir : path.split(File.pathSeparator)) {
                    for (String name : new String[]{"clickhouse-client", "clickhouse-server", "clickhouse"}) {
                        if (new File(dir, name).canExecute()) {
                            return true;
                        }
                    }
                }
            }
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("localhost", 8123), 1000);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
