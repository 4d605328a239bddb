/*
 * Butter Knife binder for MallGoodCommentActivity: bind looks up fourteen views in source by
 * resource id and assigns them to the activity's fields, and unbind sets the same fourteen fields
 * back to null. The parent binder runs first in both methods, so the base class's own views are
 * handled before these. findRequiredView fails when an id is missing from the layout, naming the
 * quoted field in its message, and castView converts the found view to the field's declared type.
 */
package com.cymevio.shenhua.ui.activity.mall.gooddetail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class MallGoodCommentActivity$$ViewBinder<T extends MallGoodCommentActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Calling super first binds the views declared by BaseActivity; without it those fields
        // would stay null.
        super.bind(finder, target, source);

        // Each id is passed twice: once to find the view and once so a failed cast to the field's
        // type can report which id it was.
        target.mTabRadioGroup = finder.castView((View) finder.findRequiredView(source, R.id.activity_mall_good_comment_tab_rg, "field 'mTabRadioGroup'"), R.id.activity_mall_good_comment_tab_rg, "field 'mTabRadioGroup'");
        target.mTextRadioGroup = finder.castView((View) finder.findRequiredView(source, R.id.activity_mall_good_comment_text_rg, "field 'mTextRadioGroup'"), R.id.activity_mall_good_comment_text_rg, "field 'mTextRadioGroup'");
        target.mAllComment = finder.castView((View) finder.findRequiredView(source, R.id.comment_all, "field 'mAllComment'"), R.id.comment_all, "field 'mAllComment'");
        target.mGoodComment = finder.castView((View) finder.findRequiredView(source, R.id.comment_good, "field 'mGoodComment'"), R.id.comment_good, "field 'mGoodComment'");
        target.mNeuComment = finder.castView((View) finder.findRequiredView(source, R.id.comment_neutual, "field 'mNeuComment'"), R.id.comment_neutual, "field 'mNeuComment'");
        target.mBadComment = finder.castView((View) finder.findRequiredView(source, R.id.comment_bad, "field 'mBadComment'"), R.id.comment_bad, "field 'mBadComment'");
        target.mImageComment = finder.castView((View) finder.findRequiredView(source, R.id.comment_image, "field 'mImageComment'"), R.id.comment_image, "field 'mImageComment'");
        target.mAllTextComment = finder.castView((View) finder.findRequiredView(source, R.id.comment_all_text, "field 'mAllTextComment'"), R.id.comment_all_text, "field 'mAllTextComment'");
        target.mGoodTextComment = finder.castView((View) finder.findRequiredView(source, R.id.comment_good_text, "field 'mGoodTextComment'"), R.id.comment_good_text, "field 'mGoodTextComment'");
        target.mNeuTextComment = finder.castView((View) finder.findRequiredView(source, R.id.comment_neutual_text, "field 'mNeuTextComment'"), R.id.comment_neutual_text, "field 'mNeuTextComment'");
        target.mBadTextComment = finder.castView((View) finder.findRequiredView(source, R.id.comment_bad_text, "field 'mBadTextComment'"), R.id.comment_bad_text, "field 'mBadTextComment'");
        target.mImageTextComment = finder.castView((View) finder.findRequiredView(source, R.id.comment_image_text, "field 'mImageTextComment'"), R.id.comment_image_text, "field 'mImageTextComment'");
        // Every one of these ids must exist in the layout; a missing one throws here, and the
        // fields after it are left unset.
        target.mCommentPager = finder.castView((View) finder.findRequiredView(source, R.id.activity_mall_good_comment_pager, "field 'mCommentPager'"), R.id.activity_mall_good_comment_pager, "field 'mCommentPager'");
        target.mIndicator = finder.castView((View) finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'"), R.id.indicator, "field 'mIndicator'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing the fields drops the activity's view references; ButterKnife.unbind in the
        // activity's onDestroy is what reaches this method.
        target.mTabRadioGroup = null;
        target.mTextRadioGroup = null;
        target.mAllComment = null;
        target.mGoodComment = null;
        target.mNeuComment = null;
        target.mBadComment = null;
        target.mImageComment = null;
        target.mAllTextComment = null;
        target.mGoodTextComment = null;
        target.mNeuTextComment = null;
        target.mBadTextComment = null;
        target.mImageTextComment = null;
        target.mCommentPager = null;
        target.mIndicator = null;
    }
}
