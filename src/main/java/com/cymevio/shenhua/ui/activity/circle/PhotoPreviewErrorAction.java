/*
 * Rx error callback bound to one PhotoPreviewFragment. Each emitted Throwable is cast and passed
 * to its onSaveError.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class PhotoPreviewErrorAction implements Action1
{
    private final PhotoPreviewFragment fragment;

    private PhotoPreviewErrorAction(final PhotoPreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(final PhotoPreviewFragment fragment)
    {
        return new PhotoPreviewErrorAction(fragment);
    }

    @Override
    public void call(final Object o)
    {
        fragment.onSaveError((Throwable) o);
    }
}
