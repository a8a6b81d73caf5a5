/*
 * Groups Zidian entries by an int type in a SparseArray and hands out one mutable list per type.
 */
package com.zenbeto.edu.bean.basic;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class ZidianSplit {
    private SparseArray<List<Zidian>> array;

    public ZidianSplit() {
        array = new SparseArray<>();
    }

    public List<Zidian> get(int type) {
        // A miss creates and stores an empty list, so even a read adds an entry, and later calls
        // return that same list.
        List<Zidian> list = array.get(type);
        if (list == null) {
            list = new ArrayList<>();
            array.append(type, list);
        }
        return list;
    }

    public void set(int type, List<Zidian> list) {
        // SparseArray.append falls back to put for an existing or smaller key, so this replaces
        // any list already held for the type.
        array.append(type, list);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.size(); i++) {
            for (Zidian zidian : array.valueAt(i)) {
                sb.append(zidian).append("\n");
            }
        }
        return sb.toString();
    }
}
