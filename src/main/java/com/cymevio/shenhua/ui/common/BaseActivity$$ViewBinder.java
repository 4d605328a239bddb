/*
 * Connects BaseActivity's common header fields to views in the activity's layout, and clears them
 * again on unbind. bind looks up each of the 15 header ids with findOptionalView. A layout that
 * lacks one of these views leaves that field null instead of failing, which is why every header
 * helper in BaseActivity checks its field for null first. castView checks the found view against
 * the field's declared type and names the quoted field in its error. unbind nulls the same 15
 * fields, so the target stops holding references to views from the old layout.
 */
package com.cymevio.shenhua.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

/**
 * The bound T extends BaseActivity, and the binder shares its package, so it can write the
 * package-private header fields directly for any subclass instance.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // BaseActivity passes itself as source through ButterKnife.bind(this), so each lookup searches
    // the content view that setContentView(View) has just installed.
    target.commonLLay = (RelativeLayout) finder.castView((View) finder.findOptionalView(source, R.id.common_lLay, null), R.id.common_lLay, "field 'commonLLay'");
    target.commonTitle = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.common_title, null), R.id.common_title, "field 'commonTitle'");
    target.commonLeftImage = (ImageView) finder.castView((View) finder.findOptionalView(source, R.id.common_left_image, null), R.id.common_left_image, "field 'commonLeftImage'");
    target.commonLeftText = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.common_left_text, null), R.id.common_left_text, "field 'commonLeftText'");
    target.commonLeftLLay = (LinearLayout) finder.castView((View) finder.findOptionalView(source, R.id.common_left_lLay, null), R.id.common_left_lLay, "field 'commonLeftLLay'");
    target.commonRightImageSearch = (ImageView) finder.castView((View) finder.findOptionalView(source, R.id.common_right_image_search, null), R.id.common_right_image_search, "field 'commonRightImageSearch'");
    target.commonRightSearch = (LinearLayout) finder.castView((View) finder.findOptionalView(source, R.id.common_right_search, null), R.id.common_right_search, "field 'commonRightSearch'");
    target.commonRightText1 = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.common_right_text1, null), R.id.common_right_text1, "field 'commonRightText1'");
    target.commonRightTextLLay1 = (LinearLayout) finder.castView((View) finder.findOptionalView(source, R.id.common_right_text_lLay1, null), R.id.common_right_text_lLay1, "field 'commonRightTextLLay1'");
    target.commonRightImage1 = (ImageView) finder.castView((View) finder.findOptionalView(source, R.id.common_right_image1, null), R.id.common_right_image1, "field 'commonRightImage1'");
    target.commonRightImageLLay1 = (LinearLayout) finder.castView((View) finder.findOptionalView(source, R.id.common_right_image_lLay1, null), R.id.common_right_image_lLay1, "field 'commonRightImageLLay1'");
    target.commonRightImage2 = (ImageView) finder.castView((View) finder.findOptionalView(source, R.id.common_right_image2, null), R.id.common_right_image2, "field 'commonRightImage2'");
    target.commonRightImageRed = (ImageView) finder.castView((View) finder.findOptionalView(source, R.id.common_right_image_red, null), R.id.common_right_image_red, "field 'commonRightImageRed'");
    target.commonRightImageLLay2 = (LinearLayout) finder.castView((View) finder.findOptionalView(source, R.id.common_right_image_lLay2, null), R.id.common_right_image_lLay2, "field 'commonRightImageLLay2'");
    target.commonRightLl = (LinearLayout) finder.castView((View) finder.findOptionalView(source, R.id.common_right_ll, null), R.id.common_right_ll, "field 'commonRightLl'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is reset here. A field added to bind needs a matching line here, or
    // the target keeps a reference to a view from a layout it no longer shows.
    target.commonLLay = null;
    target.commonTitle = null;
    target.commonLeftImage = null;
    target.commonLeftText = null;
    target.commonLeftLLay = null;
    target.commonRightImageSearch = null;
    target.commonRightSearch = null;
    target.commonRightText1 = null;
    target.commonRightTextLLay1 = null;
    target.commonRightImage1 = null;
    target.commonRightImageLLay1 = null;
    target.commonRightImage2 = null;
    target.commonRightImageRed = null;
    target.commonRightImageLLay2 = null;
    target.commonRightLl = null;
  }
}
