/*
 * Binds the video preview screen's views for ButterKnife. bind runs the base binder, then finds
 * each of the four required views by id, casts it to its field's type and stores it on the target.
 * unbind nulls those same fields after the base unbind. No listeners are attached here; the
 * activity sets its own touch and click handlers.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class PreviewVideoActivity$$ViewBinder<T extends PreviewVideoActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The layout root is stored in rootView; a touch on it closes the screen.
        view = (View)finder.findRequiredView(source, R.id.activity_preview_video, "field 'rootView'");
        target.rootView = (android.widget.RelativeLayout)finder.castView(view, R.id.activity_preview_video, "field 'rootView'");
        view = (View)finder.findRequiredView(source, R.id.activity_preview_video_video, "field 'mVideoView'");
        target.mVideoView = (com.cymevio.shenhua.ui.view.FullVideoView)finder.castView(view, R.id.activity_preview_video_video, "field 'mVideoView'");
        view = (View)finder.findRequiredView(source, R.id.activity_preview_video_thumb, "field 'mThumbImg'");
        target.mThumbImg = (android.widget.ImageView)finder.castView(view, R.id.activity_preview_video_thumb, "field 'mThumbImg'");
        view = (View)finder.findRequiredView(source, R.id.activity_preview_video_play, "field 'mVideoPlay'");
        target.mVideoPlay = (android.widget.ImageView)finder.castView(view, R.id.activity_preview_video_play, "field 'mVideoPlay'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.rootView = null;
        target.mVideoView = null;
        target.mThumbImg = null;
        target.mVideoPlay = null;
    }
}
