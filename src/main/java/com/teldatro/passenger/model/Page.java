package com.teldatro.passenger.model;

import lombok.Data;

/**
 * Paging request of a listing: the page number, counted from 1, and the rows per page. It holds
 * no rows itself.
 */
@Data
public class Page<T> {

    /**
     * 页码
     */
    private Integer pageNum;

    /**
     * 每页条数
     */
    private Integer pageSize;
}
