/*
 * flatMap function that holds one LocalVideoConfirmActivity and one MediaMetadataRetriever. Each
 * String input is passed with that retriever to the activity's createMediaObservable, and the
 * resulting observable is returned.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.media.MediaMetadataRetriever;

final class MetadataFunc implements rx.functions.Func1 {

    private final LocalVideoConfirmActivity activity;

    /**
     * The same retriever instance is reused by every call made on this function object.
     */
    private final MediaMetadataRetriever retriever;

    private MetadataFunc(LocalVideoConfirmActivity activity, MediaMetadataRetriever retriever) {
        this.activity = activity;
        this.retriever = retriever;
    }

    public static rx.functions.Func1 create(LocalVideoConfirmActivity activity, MediaMetadataRetriever retriever) {
        return new MetadataFunc(activity, retriever);
    }

    @Override
    public Object call(Object o) {
        return activity.createMediaObservable(retriever, (String) o);
    }
}
