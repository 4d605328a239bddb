/*
 * RxJava action that casts each emitted item to LocalVideoMedia and hands it to
 * LocalVideoConfirmActivity.updateThumbnail. An item of another type fails with
 * ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.video;

import com.cymevio.shenhua.entity.LocalVideoMedia;

final class MediaSelectAction implements rx.functions.Action1 {

    private final LocalVideoConfirmActivity activity;

    private MediaSelectAction(LocalVideoConfirmActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(LocalVideoConfirmActivity activity) {
        return new MediaSelectAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.updateThumbnail((LocalVideoMedia) o);
    }
}
