package com.cymevio.shenhua.util.wheel.adapters;

import android.content.Context;

/**
 * Wheel rows for the whole numbers from minValue to maxValue, both included; index 0 is minValue.
 */
public class IntegerWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;

    public IntegerWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(minValue + index);
    }
}
