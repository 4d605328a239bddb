/*
 * Stateless singleton flatMap function that casts its input to a String file name. It returns the
 * CDN video-info observable from VideoPlayNCacheActivity.fetchVideoInfo.
 */
package com.cymevio.shenhua.ui.activity.video;

final class VideoInfoFunc implements rx.functions.Func1 {

    private static final VideoInfoFunc INSTANCE = new VideoInfoFunc();

    private VideoInfoFunc() {};

    @Override
    public Object call(Object o) {
        return VideoPlayNCacheActivity.fetchVideoInfo((String) o);
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
}
