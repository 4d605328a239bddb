/*
 * ButterKnife binder that fills the activity's seven view fields from its layout and clears them
 * again. bind first lets the BaseActivity binder attach its own views. It then looks up each id
 * with findRequiredView, which fails with the quoted field description when the id is missing, and
 * casts the view to the field's declared type. unbind mirrors this: it calls the superclass
 * unbind, then resets each of the seven fields to null.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class PostGoodsCommentActivity$$ViewBinder<T extends PostGoodsCommentActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The superclass binder runs first, so any views declared for BaseActivity are bound
        // before this class's fields.
        super.bind(finder, target, source);
        target.activity_issue_horizantal = finder.castView((View) finder.findRequiredView(source, R.id.activity_issue_horizantal, "field 'activity_issue_horizantal'"), R.id.activity_issue_horizantal, "field 'activity_issue_horizantal'");
        target.activity_issue_horizantal_lLay = finder.castView((View) finder.findRequiredView(source, R.id.activity_issue_horizantal_lLay, "field 'activity_issue_horizantal_lLay'"), R.id.activity_issue_horizantal_lLay, "field 'activity_issue_horizantal_lLay'");
        target.goodsIconImg = finder.castView((View) finder.findRequiredView(source, R.id.goods_icon_img, "field 'goodsIconImg'"), R.id.goods_icon_img, "field 'goodsIconImg'");
        target.commentRatingBar = finder.castView((View) finder.findRequiredView(source, R.id.comment_ratingBar, "field 'commentRatingBar'"), R.id.comment_ratingBar, "field 'commentRatingBar'");
        target.serviceProblemDestribeEditview = finder.castView((View) finder.findRequiredView(source, R.id.service_problem_destribe_editview, "field 'serviceProblemDestribeEditview'"), R.id.service_problem_destribe_editview, "field 'serviceProblemDestribeEditview'");
        target.serviceLeftInputNumTv = finder.castView((View) finder.findRequiredView(source, R.id.service_left_input_num_tv, "field 'serviceLeftInputNumTv'"), R.id.service_left_input_num_tv, "field 'serviceLeftInputNumTv'");
        target.addImgBtn = finder.castView((View) finder.findRequiredView(source, R.id.add_img_btn, "field 'addImgBtn'"), R.id.add_img_btn, "field 'addImgBtn'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // After unbind the activity no longer holds these views, and any later use of these fields
        // throws NullPointerException.
        target.activity_issue_horizantal = null;
        target.activity_issue_horizantal_lLay = null;
        target.goodsIconImg = null;
        target.commentRatingBar = null;
        target.serviceProblemDestribeEditview = null;
        target.serviceLeftInputNumTv = null;
        target.addImgBtn = null;
    }
}
