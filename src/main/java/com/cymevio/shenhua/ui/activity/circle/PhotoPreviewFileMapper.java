/*
 * Stateless Rx mapping function kept as one shared instance. It maps each String to whatever
 * PhotoPreviewFragment.getCachedFileObservable returns for that string.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Func1;

final class PhotoPreviewFileMapper implements Func1
{
    private static final PhotoPreviewFileMapper INSTANCE = new PhotoPreviewFileMapper();

    private PhotoPreviewFileMapper()
    {
    }

    public static Func1 create()
    {
        return INSTANCE;
    }

    @Override
    public Object call(final Object o)
    {
        return PhotoPreviewFragment.getCachedFileObservable((String) o);
    }
}
