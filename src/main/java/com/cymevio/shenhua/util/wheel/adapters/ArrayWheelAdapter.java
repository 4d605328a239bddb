package com.cymevio.shenhua.util.wheel.adapters;

import android.content.Context;

/**
 * Wheel rows for the items of an array, shown by their toString.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(items[index]);
    }
}
