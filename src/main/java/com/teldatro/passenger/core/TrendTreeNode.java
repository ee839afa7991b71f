package com.teldatro.passenger.core;

import com.teldatro.passenger.common.enums.FlowCountAlgorithmEnum;
import com.teldatro.passenger.core.valueobject.FlowTrend;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * 客流趋势树节点: a tag with its per-time flow trends and its child tags. TrendTreeAggregator sums
 * the children's in and out counts into the parent, then lets each node work out its passenger
 * flow with executeAlgorithm.
 */
@Data
@Accessors(chain = true)
public class TrendTreeNode implements Serializable {

    private static final long serialVersionUID = -4410573046823715290L;

    /**
     * How the node counts its passenger flow: a FlowCountAlgorithmEnum code (1 in plus out, 2 in,
     * 3 out). Null or an unknown code counts the in count.
     */
    private Integer algorithm;

    private List<FlowTrend> flowTrends;

    private List<TrendTreeNode> children;

    /**
     * Sets passengerFlow of every trend from its in and out counts by the node's algorithm; a
     * null count counts as absent, so in 5 and out null give 5 for SUM. Null trends are skipped.
     */
    public void executeAlgorithm() {
        if (flowTrends == null) {
            return;
        }
        FlowCountAlgorithmEnum algorithmEnum = FlowCountAlgorithmEnum.getEnumByCode(algorithm);
        for (FlowTrend flowTrend : flowTrends) {
            if (flowTrend == null) {
                continue;
            }
            Integer inCount = flowTrend.getInCount();
            Integer outCount = flowTrend.getOutCount();
            if (algorithmEnum == FlowCountAlgorithmEnum.SUM) {
                flowTrend.setPassengerFlow(inCount == null ? outCount : (outCount == null ? inCount : inCount + outCount));
            } else if (algorithmEnum == FlowCountAlgorithmEnum.OUT) {
                flowTrend.setPassengerFlow(outCount);
            } else {
                flowTrend.setPassengerFlow(inCount);
            }
        }
    }
}
