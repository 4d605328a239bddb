/*
 * Callback that receives extracted video thumbnails, one list per call.
 */
package com.cymevio.shenhua.util.video;

import android.support.annotation.Nullable;

import com.cymevio.shenhua.entity.VideoThumbEntity;

import java.util.List;

public interface ThumbLoadListener {
    void onThumbsLoaded(@Nullable List<VideoThumbEntity> thumbEntities);
}
