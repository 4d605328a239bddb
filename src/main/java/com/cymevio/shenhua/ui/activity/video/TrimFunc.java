/*
 * Function that holds a times array fixed at creation. For each long[] input it returns
 * LocalVideoEditActivity.clipVideo with the stored times first and the emitted array second.
 */
package com.cymevio.shenhua.ui.activity.video;

final class TrimFunc implements rx.functions.Func1 {

    private final LocalVideoEditActivity activity;

    private final long[] times;

    private TrimFunc(LocalVideoEditActivity activity, long[] times) {
        this.activity = activity;
        // The array is stored by reference, so changes the caller makes to it later are seen by
        // call.
        this.times = times;
    }

    public static rx.functions.Func1 create(LocalVideoEditActivity activity, long[] times) {
        return new TrimFunc(activity, times);
    }

    @Override
    public Object call(Object o) {
        return activity.clipVideo(times, (long[]) o);
    }
}
