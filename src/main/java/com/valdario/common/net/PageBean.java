package com.valdario.common.net;

import java.util.List;

/**
 * One page of a paged list of T, as the server sends it.
 */
public class PageBean<T> {
    private List<T> records;
    private int total;

    /**
     * The records of this page.
     */
    public List<T> getRecords() {
        return records;
    }

    /**
     * The number of records over all pages.
     */
    public int getTotal() {
        return total;
    }
}
