/*
 * RxJava action that casts each emitted value to a String path and passes it to
 * LocalVideoEditActivity.initVideo. create is the only factory.
 */
package com.cymevio.shenhua.ui.activity.video;

final class PathAction implements rx.functions.Action1 {

    private final LocalVideoEditActivity activity;

    private PathAction(LocalVideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        activity.initVideo((String) o);
    }

    public static rx.functions.Action1 create(LocalVideoEditActivity activity)  {return new PathAction(activity);}
}
