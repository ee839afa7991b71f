/*
 * Checks the performance aspect of the running program. It calls an annotated method, once
 * returning and once throwing, through a bean of the test context. The extension captures standard
 * output, and the test looks there for the timing and failure log lines. The result value and the
 * exception type must reach the caller unchanged.
 */
package com.teldatro.passenger.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.annotation.ApiPerformanceLog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.annotation.Bean;

/**
 * The performance aspect of the started program logs the time of a method marked
 * {@code @ApiPerformanceLog}, on return and on failure, and leaves the result and the error as they are.
 */
@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class PerformanceAspectTest {

    /**
     * Registered below as a bean, so calls go through the Spring proxy that the aspect advises; an
     * instance made with new would not be logged.
     */
    static class Report {
        @ApiPerformanceLog("regional report")
        public int count(boolean fail) {
            if (fail) {
                throw new IllegalStateException("no data");
            }
            return 7;
        }
    }

    @TestConfiguration
    static class Config {
        /**
         * A TestConfiguration bean adds Report to the context of the full program without
         * replacing that context's configuration.
         */
        @Bean
        Report report() {
            return new Report();
        }
    }

    @Autowired
    private Report report;

    @Test
    void annotatedMethodsAreTimed(CapturedOutput output) {
        assertEquals(7, report.count(false));
        // The log line carries the class's simple name, the method name and the annotation's text.
        assertTrue(output.getOut().contains("[API_PERF] Report.count - regional report finished in"));
        // The exception passes through the aspect with its own type.
        assertThrows(IllegalStateException.class, () -> report.count(true));
        assertTrue(output.getOut().contains("[API_ERROR] Report.count FAILED."));
    }
}
