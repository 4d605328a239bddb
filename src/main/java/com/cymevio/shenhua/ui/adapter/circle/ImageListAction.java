/*
 * Rx callback that casts each emitted item to ImageList and passes it, with the list captured at
 * creation, to CircleAdapter.addImageUrl; an item of another type fails the cast with
 * ClassCastException.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import com.cymevio.shenhua.entity.circle.CircleHomeEntity;

import java.util.ArrayList;

import rx.functions.Action1;

final class ImageListAction implements Action1 {
    private final ArrayList list;

    private ImageListAction(ArrayList list) {
        this.list = list;
    }

    public static Action1 create(ArrayList list) {
        return new ImageListAction(list);
    }

    @Override
    public void call(Object imageList) {
        CircleAdapter.addImageUrl(list, (CircleHomeEntity.CircleData.Topics.TopicsData.ImageList) imageList);
    }
}
