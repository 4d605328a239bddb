/*
 * Binds the name, image and two price views of a NativeMallViewHolder from a good's row layout,
 * and clears them on unbind.
 */
package com.cymevio.shenhua.ui.adapter.mall.mallhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class MallHomeSubjectItemAdapter$NativeMallViewHolder$$ViewBinder<T extends MallHomeSubjectItemAdapter.NativeMallViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mGoodname = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.good_info, "field 'mGoodname'"), R.id.good_info, "field 'mGoodname'");
        target.mGoodImg = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.good_img, "field 'mGoodImg'"), R.id.good_img, "field 'mGoodImg'");
        target.mOriginPrice = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.good_origin_price, "field 'mOriginPrice'"), R.id.good_origin_price,
                "field 'mOriginPrice'");
        target.mNowPrice = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.good_now_price, "field 'mNowPrice'"), R.id.good_now_price, "field 'mNowPrice'");
    }

    @Override
    public void unbind(T target) {
        target.mGoodname = null;
        target.mGoodImg = null;
        target.mOriginPrice = null;
        target.mNowPrice = null;
    }
}
