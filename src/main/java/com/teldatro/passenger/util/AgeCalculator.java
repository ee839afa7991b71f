/*
 * Computes the spread between the oldest and youngest ages in a list of batch details, skipping
 * null entries and null ages.
 */
package com.teldatro.passenger.util;

import com.teldatro.pojo.dto.BatchDetailDto;

import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Objects;

public class AgeCalculator {

    public static int calculateMaxAgeGap(List<BatchDetailDto> batchDetails) {
        if (batchDetails == null || batchDetails.isEmpty()) {
            return 0;
        }

        IntSummaryStatistics stats = batchDetails.stream()
                .filter(Objects::nonNull)
                .filter(dto -> dto.getAge() != null)
                .mapToInt(BatchDetailDto::getAge)
                .summaryStatistics();

        // Fewer than two usable ages means no gap; ages 30, null and 45 instead give 45 - 30 = 15.
        if (stats.getCount() <= 1) {
            return 0;
        }

        return stats.getMax() - stats.getMin();
    }
}
