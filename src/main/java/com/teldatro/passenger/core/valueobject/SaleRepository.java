/*
 * Reads sales summaries for query parameters, either one summed total or a list.
 */
package com.teldatro.passenger.core.valueobject;

import com.teldatro.passenger.common.QueryParam;

import java.util.List;

public interface SaleRepository {

    Sale getSumSale(QueryParam param);

    List<Sale> getSales(QueryParam param);
}
