package com.valdario.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of row numbers for lists whose rows are drawn from their position.
 */
public class GenerateList {

    /**
     * Returns 0, 1, ..., size - 1.
     */
    public static List<Integer> getList(int size) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(i);
        }
        return list;
    }
}
