package com.teldatro.passenger.core.valueobject;

import com.teldatro.passenger.common.QueryParam;

import java.util.List;

public interface FlowRepository {
    /**
     * list flow
     *
     * @param queryParam QueryParam
     * @return #[{@link Flow}]
     */
    List<Flow> listFlow(QueryParam queryParam);

    /**
     * Returns one aggregated Flow for the query instead of a list.
     */
    Flow getSumFlow(QueryParam param);
}
