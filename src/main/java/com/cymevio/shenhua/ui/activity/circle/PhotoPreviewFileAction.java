/*
 * Rx success callback bound to one PhotoPreviewFragment. Each emitted item is cast to File and
 * passed to onImageSaved.
 */
package com.cymevio.shenhua.ui.activity.circle;

import java.io.File;

import rx.functions.Action1;

final class PhotoPreviewFileAction implements Action1
{
    private final PhotoPreviewFragment fragment;

    private PhotoPreviewFileAction(final PhotoPreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(final PhotoPreviewFragment fragment)
    {
        return new PhotoPreviewFileAction(fragment);
    }

    @Override
    public void call(final Object o)
    {
        // An item that is not a File throws ClassCastException here.
        fragment.onImageSaved((File) o);
    }
}
