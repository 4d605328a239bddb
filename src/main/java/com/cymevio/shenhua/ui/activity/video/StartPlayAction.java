/*
 * RxJava action that calls VideoPlayNCacheActivity.playVideo for each emission, such as each
 * play-button click subscribed in setWidgetState. The emitted value is cast to Void.
 */
package com.cymevio.shenhua.ui.activity.video;

final class StartPlayAction implements rx.functions.Action1 {

    private final VideoPlayNCacheActivity activity;

    private StartPlayAction(VideoPlayNCacheActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(VideoPlayNCacheActivity activity) {
        return new StartPlayAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.playVideo((Void) o);
    }

}
