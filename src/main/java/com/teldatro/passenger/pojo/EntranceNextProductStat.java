package com.teldatro.passenger.pojo;

import com.teldatro.passenger.ck.dto.EntranceNextProductCkRow;

/**
 * Persons who went from an entrance source to a next product, the same row as
 * EntranceNextProductCkRow.
 */
public class EntranceNextProductStat extends EntranceNextProductCkRow {
}
