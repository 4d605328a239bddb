/*
 * Error callback for one video-info request. It keeps the path given to create and passes it with
 * the error to VideoPlayNCacheActivity.onVideoInfoError, which then sets up playback with zero
 * dimensions.
 */
package com.cymevio.shenhua.ui.activity.video;

final class VideoErrorAction implements rx.functions.Action1 {

    private final VideoPlayNCacheActivity activity;

    private final String path;

    private VideoErrorAction(VideoPlayNCacheActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public static rx.functions.Action1 create(VideoPlayNCacheActivity activity, String path) {
        return new VideoErrorAction(activity, path);
    }

    @Override
    public void call(Object o) {
        activity.onVideoInfoError(path, (Throwable) o);
    }
}
