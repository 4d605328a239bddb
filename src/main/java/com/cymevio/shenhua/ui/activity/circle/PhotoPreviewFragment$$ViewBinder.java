/*
 * Wires four views of the photo preview layout into the fragment's fields, and clears them again.
 * bind looks each view up by id in the given source, casts it to the field's type and assigns it.
 * unbind sets the same four fields back to null, and the fragment's image callbacks test for that
 * before touching a view.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.circularprogressbar.CircularProgressBar;

import uk.co.senab.photoview.PhotoView;

public class PhotoPreviewFragment$$ViewBinder<T extends PhotoPreviewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field names only label the error ButterKnife raises when an id is missing or has
   * the wrong type, since every view here is required.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_indicator, "field 'mPagerIndicator'");
    target.mPagerIndicator = finder.<TextView>castView(view, R.id.pager_indicator, "field 'mPagerIndicator'");
    view = finder.findRequiredView(source, R.id.image, "field 'photoView'");
    target.photoView = finder.<PhotoView>castView(view, R.id.image, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.large, "field 'largePhotoView'");
    target.largePhotoView = finder.<PhotoView>castView(view, R.id.large, "field 'largePhotoView'");
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'mProgressbar'");
    target.mProgressbar = finder.<CircularProgressBar>castView(view, R.id.loading_progress, "field 'mProgressbar'");
  }

  @Override public void unbind(T target) {
    target.mPagerIndicator = null;
    target.photoView = null;
    target.largePhotoView = null;
    target.mProgressbar = null;
  }
}
