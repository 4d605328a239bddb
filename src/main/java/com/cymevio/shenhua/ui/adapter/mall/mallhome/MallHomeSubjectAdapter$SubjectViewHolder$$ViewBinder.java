/*
 * Fills the four view fields of a SubjectViewHolder from a subject row layout, and clears them
 * again on unbind.
 */
package com.cymevio.shenhua.ui.adapter.mall.mallhome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class MallHomeSubjectAdapter$SubjectViewHolder$$ViewBinder<T extends MallHomeSubjectAdapter.SubjectViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.itemSubjectName = finder.castView((View) finder.findRequiredView(source,
                R.id.item_mall_subject_name, "field 'itemSubjectName'"), R.id.item_mall_subject_name,
                "field 'itemSubjectName'");
        target.itemSubjectGoods = finder.castView((View) finder.findRequiredView(source,
                R.id.item_mall_subject_goods, "field 'itemSubjectGoods'"), R.id.item_mall_subject_goods,
                "field 'itemSubjectGoods'");
        target.itemSubjectImage = finder.castView((View) finder.findRequiredView(source,
                R.id.item_mall_subject_img, "field 'itemSubjectImage'"), R.id.item_mall_subject_img,
                "field 'itemSubjectImage'");
        // itemBlankView is declared as a plain View, so it needs no cast step.
        target.itemBlankView = (View) finder.findRequiredView(source, R.id.blank, "field 'itemBlankView'");
    }

    @Override
    public void unbind(T target) {
        target.itemSubjectName = null;
        target.itemSubjectGoods = null;
        target.itemSubjectImage = null;
        target.itemBlankView = null;
    }
}
