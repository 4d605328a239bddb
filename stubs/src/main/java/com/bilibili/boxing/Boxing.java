package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

/**
 * Stand-in for the Boxing picker library (com.bilibili:boxing 0.8, not served by any registry):
 * opens a picker screen with its settings and the media already picked, and reads the media it
 * returns. The picker screen reads EXTRA_CONFIG and EXTRA_SELECTED_MEDIA from its intent and
 * returns the picked media under EXTRA_RESULT.
 */
public final class Boxing {

    public static final String EXTRA_CONFIG = "com.bilibili.boxing.Boxing.config";
    public static final String EXTRA_SELECTED_MEDIA = "com.bilibili.boxing.Boxing.selected_media";
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";

    private final BoxingConfig config;
    private final Intent intent = new Intent();

    private Boxing(BoxingConfig config) {
        this.config = config;
        intent.putExtra(EXTRA_CONFIG, config);
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    /**
     * The media a picker screen returned, or null when the intent holds none.
     */
    public static ArrayList<BaseMedia> getResult(Intent data) {
        return data == null ? null : data.<BaseMedia>getParcelableArrayListExtra(EXTRA_RESULT);
    }

    public Boxing withIntent(Context context, Class<?> cls) {
        return withIntent(context, cls, null);
    }

    public Boxing withIntent(Context context, Class<?> cls, ArrayList<? extends BaseMedia> selectedMedias) {
        intent.setClass(context, cls);
        if (selectedMedias != null && !selectedMedias.isEmpty()) {
            intent.putParcelableArrayListExtra(EXTRA_SELECTED_MEDIA, selectedMedias);
        }
        return this;
    }

    public void start(Activity activity, int requestCode) {
        BoxingManager.getInstance().setBoxingConfig(config);
        activity.startActivityForResult(intent, requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        BoxingManager.getInstance().setBoxingConfig(config);
        fragment.startActivityForResult(intent, requestCode);
    }
}
