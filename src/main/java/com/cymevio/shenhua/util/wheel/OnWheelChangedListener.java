package com.cymevio.shenhua.util.wheel;

/**
 * Told whenever a wheel's current item changes, whether by the user or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
