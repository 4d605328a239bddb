/*
 * A grid cell for a media picker that shows a square thumbnail, an overlay layer, a check mark
 * and, for videos, duration and size text. The constructor inflates the cell layout and keeps its
 * child views plus a screen-size class. setMedia sizes the thumbnail and overlay from the screen
 * width, fills in the video details and starts the thumbnail load, while setChecked toggles the
 * overlay and the check drawable. Because setMedia and setChecked both change the overlay's
 * visibility, whichever runs last decides it.
 */
package com.cymevio.imageselector.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.bilibili.boxing_impl.R;
import com.cymevio.imageselector.ScreenUtils;
import com.cymevio.imageselector.SelectorStyle;

public class MediaItemLayout extends FrameLayout {

    private ImageView mediaImage;
    private ImageView checkImage;
    private View videoLayout;
    private View fontLayout;
    /**
     * The screen-size class is read once at construction, and its value sets the size requested
     * for every thumbnail.
     */
    private ScreenType screenType;

    public MediaItemLayout(Context context) {
        this(context, null);
    }

    public MediaItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_boxing_media_item, this, true);
        this.mediaImage = (ImageView) view.findViewById(R.id.media_item);
        this.checkImage = (ImageView) view.findViewById(R.id.media_item_check);
        this.videoLayout = view.findViewById(R.id.video_layout);
        this.fontLayout = view.findViewById(R.id.media_font_layout);
        this.screenType = getScreenType(context);
    }

    /**
     * Makes the thumbnail and overlay squares from the screen width minus four margins, divided by
     * 4 for videos and by 3 otherwise. With a width of 1080 and a margin of 6 that gives 264 or
     * 352 pixels. If either screen dimension reads as 0, the side falls back to 100.
     */
    private void setItemSize(Context context, BaseMedia media) {
        int size = 100;
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        if (screenHeight != 0 && screenWidth != 0) {
            if (media instanceof VideoMedia) {
                size = (screenWidth - getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin) * 4) / 4;
            } else {
                size = (screenWidth - getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin) * 4) / 3;
            }
        }
        ViewGroup.LayoutParams params = mediaImage.getLayoutParams();
        params.width = size;
        params.height = size;

        ViewGroup.LayoutParams params1 = fontLayout.getLayoutParams();
        params1.width = size;
        params1.height = size;

        mediaImage.setLayoutParams(params);
        fontLayout.setLayoutParams(params1);
    }

    private ScreenType getScreenType(Context context) {
        // Masks out the size bits of screenLayout; extra-large and undefined sizes fall through to
        // NORMAL.
        int screenLevel = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        ScreenType type = ScreenType.NORMAL;
        switch (screenLevel) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                type = ScreenType.SMALL;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                type = ScreenType.NORMAL;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                type = ScreenType.LARGE;
                break;
            default:
                break;
        }
        return type;
    }

    public void setImageRes(@DrawableRes int res) {
        if (mediaImage != null) {
            mediaImage.setImageResource(res);
        }
    }

    public void setMedia(BaseMedia media) {
        setItemSize(getContext(), media);
        // Media that is neither ImageMedia nor VideoMedia is only resized, and its views keep
        // their previous state.
        if (media instanceof ImageMedia) {
            videoLayout.setVisibility(GONE);
            setCover(((ImageMedia) media).getThumbnailPath());
        } else if (media instanceof VideoMedia) {
            // Videos force the overlay visible, and the duration label gets a leading drawable
            // from the Boxing configuration.
            fontLayout.setVisibility(VISIBLE);
            videoLayout.setVisibility(VISIBLE);
            VideoMedia video = (VideoMedia) media;
            TextView duration = (TextView) videoLayout.findViewById(R.id.video_duration_txt);
            duration.setText(video.getDuration());
            duration.setCompoundDrawablesWithIntrinsicBounds(com.bilibili.boxing.model.BoxingManager.getInstance().getBoxingConfig().getVideoDurationRes(), 0, 0, 0);
            ((TextView) videoLayout.findViewById(R.id.video_size_txt)).setText(video.getSizeByUnit());
            setCover(video.getPath());
        }
    }

    private void setCover(@NonNull String path) {
        // A null or empty path returns before tagging or loading, so the view keeps whatever image
        // it already showed.
        if (mediaImage == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Records the path on the view under a resource-id tag key before the load starts.
        mediaImage.setTag(R.string.boxing_app_name, path);
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        if (screenHeight != 0 && screenWidth != 0) {
            int size = (screenWidth - getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin) * 4) / 3;
        }
        // Requests the thumbnail with the screen-class value as both size arguments, for example
        // 180 and 180 on a normal screen.
        BoxingMediaLoader.getInstance().displayThumbnail(mediaImage, path, screenType.getValue(), screenType.getValue());
    }


    /**
     * The int-based getDrawable is deprecated, hence the suppression. Checked shows the overlay
     * and unchecked hides it, each with its drawable from SelectorStyle.
     */
    @SuppressWarnings("deprecation")
    public void setChecked(boolean isChecked) {
        if (isChecked) {
            fontLayout.setVisibility(VISIBLE);
            checkImage.setImageDrawable(getResources().getDrawable(SelectorStyle.getCheckedDrawable()));
        } else {
            fontLayout.setVisibility(GONE);
            checkImage.setImageDrawable(getResources().getDrawable(SelectorStyle.getUncheckedDrawable()));
        }
    }

    private enum ScreenType {
        SMALL(100),
        NORMAL(180),
        LARGE(320);
        int value;

        ScreenType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
