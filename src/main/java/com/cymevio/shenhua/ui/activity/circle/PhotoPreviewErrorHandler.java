/*
 * Stateless Rx error callback kept as one shared instance. Each emitted Throwable goes to the
 * static PhotoPreviewActivity.onPathError.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class PhotoPreviewErrorHandler implements Action1
{
    private static final PhotoPreviewErrorHandler INSTANCE = new PhotoPreviewErrorHandler();

    private PhotoPreviewErrorHandler()
    {
    }

    public static Action1 create()
    {
        return INSTANCE;
    }

    @Override
    public void call(final Object o)
    {
        PhotoPreviewActivity.onPathError((Throwable) o);
    }
}
