/*
 * Success callback for one video-info request. The path fixed at creation and the emitted
 * QiniuVideoInfo go to VideoPlayNCacheActivity.onVideoInfoLoaded, which reads the first video
 * stream's size to choose between the full and small player.
 */
package com.cymevio.shenhua.ui.activity.video;

import com.cymevio.shenhua.entity.QiniuVideoInfo;

final class VideoInfoAction implements rx.functions.Action1 {

    private final VideoPlayNCacheActivity activity;

    private final String path;

    private VideoInfoAction(VideoPlayNCacheActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public static rx.functions.Action1 create(VideoPlayNCacheActivity activity, String path) {
        return new VideoInfoAction(activity, path);
    }

    @Override
    public void call(Object o) {
        activity.onVideoInfoLoaded(path, (QiniuVideoInfo) o);
    }
}
