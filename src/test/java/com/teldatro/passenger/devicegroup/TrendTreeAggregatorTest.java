/*
 * Builds a three-level tree by hand, runs TrendTreeAggregator.aggregate on its root, and compares
 * each node's trends as sorted strings. The tree has a SUM root over an IN node with two leaves
 * and an OUT node with one leaf. The helpers leaf, node and trend use the fluent setters. describe
 * renders each trend as its time followed by in/out/passenger flow.
 */
package com.teldatro.passenger.devicegroup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teldatro.passenger.common.enums.FlowCountAlgorithmEnum;
import com.teldatro.passenger.core.TrendTreeAggregator;
import com.teldatro.passenger.core.TrendTreeNode;
import com.teldatro.passenger.core.valueobject.FlowTrend;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * A trend tree sums its leaves per time bucket, level by level. Pure computation, so no
 * application context.
 */
class TrendTreeAggregatorTest {

    @Test
    void threeLevelTreeSumsItsLeavesPerBucket() {
        TrendTreeNode leaf1 = leaf(trend("10:00", 1, 2), trend("11:00", 3, null));
        TrendTreeNode leaf2 = leaf(trend("10:00", 10, 20));
        TrendTreeNode leaf3 = leaf(trend("11:00", 100, 200));
        // IN nodes take their flow from the in count: at 10:00, 1 + 10 gives 11 in, 2 + 20 gives
        // 22 out, and a flow of 11; the 11:00 bucket keeps a null out count because its only out
        // value is null.
        TrendTreeNode in = node(FlowCountAlgorithmEnum.IN, leaf1, leaf2);
        TrendTreeNode out = node(FlowCountAlgorithmEnum.OUT, leaf3);
        // SUM adds in and out per bucket: at 11:00 the root has 3 + 100 = 103 in, 200 out (the
        // null adds nothing), and 103 + 200 = 303 flow.
        TrendTreeNode root = node(FlowCountAlgorithmEnum.SUM, in, out);

        TrendTreeAggregator.aggregate(root);

        assertEquals(List.of("10:00 11/22/11", "11:00 3/null/3"), describe(in));
        assertEquals(List.of("11:00 100/200/200"), describe(out));
        assertEquals(List.of("10:00 11/22/33", "11:00 103/200/303"), describe(root));
        // Leaves are counted by their own algorithm (none: the in count) and left otherwise as they were.
        assertEquals(List.of("10:00 1/2/1", "11:00 3/null/3"), describe(leaf1));
        // getLeafNodes returns the leaves in left-to-right order.
        assertEquals(List.of(leaf1, leaf2, leaf3), TrendTreeAggregator.getLeafNodes(root));
    }

    private static TrendTreeNode leaf(FlowTrend... trends) {
        // Copies the trends into an ArrayList, so the leaf gets a mutable list rather than the
        // fixed one from List.of.
        return new TrendTreeNode().setFlowTrends(new ArrayList<>(List.of(trends)));
    }

    private static TrendTreeNode node(FlowCountAlgorithmEnum algorithm, TrendTreeNode... children) {
        return new TrendTreeNode().setAlgorithm(algorithm.getCode()).setChildren(List.of(children));
    }

    private static FlowTrend trend(String time, Integer in, Integer out) {
        return new FlowTrend().setTime(time).setInCount(in).setOutCount(out);
    }

    /**
     * Sorting the strings makes the comparison independent of the order in which the aggregator
     * keeps its buckets.
     */
    private static List<String> describe(TrendTreeNode node) {
        return node.getFlowTrends().stream()
                .map(t -> t.getTime() + " " + t.getInCount() + "/" + t.getOutCount() + "/" + t.getPassengerFlow())
                .sorted().collect(Collectors.toList());
    }
}
