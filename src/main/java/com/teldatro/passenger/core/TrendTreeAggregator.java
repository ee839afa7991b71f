/*
 * Rolls passenger-flow trends up a tree of nodes: each parent's hourly (or other time-keyed) in
 * and out counts become the sum of its children's, matched by time. The walk is post-order, so
 * every child is finished before its parent merges it, and each node's executeAlgorithm runs after
 * its own trends are final. getLeafNodes collects the same tree's leaves in depth-first,
 * left-to-right order.
 */
package com.teldatro.passenger.core;

import com.teldatro.passenger.core.valueobject.FlowTrend;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

public class TrendTreeAggregator {

    /**
     * 汇总数据聚合算法
     */
    public static void aggregate(TrendTreeNode root) {
        aggregateHelper(root);
    }

    private static void aggregateHelper(TrendTreeNode node) {
        // Leaves keep their own trends and only run their algorithm.
        if (CollectionUtils.isEmpty(node.getChildren())) {
            node.executeAlgorithm();
            return;
        }
        for (TrendTreeNode child : node.getChildren()) {
            aggregateHelper(child);
        }

        // A parent's own existing trends are kept and summed into, in place, rather than being
        // replaced.
        List<FlowTrend> flowTrends = node.getFlowTrends() == null ? new ArrayList<>() : node.getFlowTrends();
        for (TrendTreeNode child : node.getChildren()) {
            if (CollectionUtils.isEmpty(child.getFlowTrends())) {
                continue;
            }
            // 汇总
            child.getFlowTrends().forEach(flowTrend -> {
                if (flowTrend == null) {
                    return;
                }
                // Copying means later sums change only the parent's entry, never the child's
                // FlowTrend object.
                FlowTrend newFlowTrend = new FlowTrend();
                newFlowTrend.setTime(flowTrend.getTime());
                newFlowTrend.setInCount(flowTrend.getInCount());
                newFlowTrend.setOutCount(flowTrend.getOutCount());
                newFlowTrend.setPassengerFlow(flowTrend.getPassengerFlow());
                // Linear match on time; e.g. child A at 10:00 with in 3 and out 1, plus child B at
                // 10:00 with in 2 and out null, gives the parent in 5 and out 1.
                Optional<FlowTrend> first = flowTrends.stream().filter(trend -> trend.getTime().equals(newFlowTrend.getTime())).findFirst();
                if (first.isPresent()) {
                    FlowTrend existFlowTrend = first.get();
                    existFlowTrend.setInCount(add(existFlowTrend.getInCount(), newFlowTrend.getInCount()));
                    // Passenger flow is copied only when an entry is first created and is not
                    // summed; the parent's executeAlgorithm runs afterwards.
                    existFlowTrend.setOutCount(add(existFlowTrend.getOutCount(), newFlowTrend.getOutCount()));
                } else {
                    flowTrends.add(newFlowTrend);
                }
            });

        }
        node.setFlowTrends(flowTrends);
        node.executeAlgorithm();
    }

    /**
     * Null is treated as absent rather than zero, so the result is null only when both values are
     * null.
     */
    private static Integer add(Integer a, Integer b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return a + b;
    }

    public static List<TrendTreeNode> getLeafNodes(TrendTreeNode root) {
        List<TrendTreeNode> leafNodes = new ArrayList<>();
        getLeafNodesHelper(root, leafNodes);
        return leafNodes;
    }

    private static void getLeafNodesHelper(TrendTreeNode root, List<TrendTreeNode> leafNodes) {
        if (CollectionUtils.isEmpty(root.getChildren())) {
            leafNodes.add(root);
            return;
        }
        for (TrendTreeNode child : root.getChildren()) {
            getLeafNodesHelper(child, leafNodes);
        }
    }
}
