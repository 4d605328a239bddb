package com.cymevio.shenhua.util;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /**
     * The element at index, or null when the list is null or the index is outside it.
     */
    public static <T> T safeGet(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }
}
