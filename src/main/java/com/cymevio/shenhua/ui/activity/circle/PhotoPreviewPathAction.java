/*
 * Rx success callback bound to one PhotoPreviewActivity. Each emitted item is cast to String and
 * passed to onPathReady.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class PhotoPreviewPathAction implements Action1
{
    private final PhotoPreviewActivity activity;

    private PhotoPreviewPathAction(final PhotoPreviewActivity activity)
    {
        this.activity = activity;
    }

    public static Action1 create(final PhotoPreviewActivity activity)
    {
        return new PhotoPreviewPathAction(activity);
    }

    @Override
    public void call(final Object o)
    {
        activity.onPathReady((String) o);
    }
}
