/*
 * Copies six views of a followed-user row into the matching AttentionViewHolder fields and clears
 * them again. The holder constructor's ButterKnife.bind call reaches bind with the row view as
 * source. This happens before AttentionAdapter writes avatar, name, tag, level, fan count and
 * follow-state icon into these fields.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class AttentionAdapter$AttentionViewHolder$$ViewBinder<T extends AttentionAdapter.AttentionViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup fails with an error quoting the field description when its id is absent
     * from the inflated row. castView then narrows the view to the ImageView or TextView the field
     * declares, so the row layout must carry all six ids.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.activity_attention_item_icon = finder.castView((View) finder.findRequiredView(source, R.id.activity_attention_item_icon, "field 'activity_attention_item_icon'"), R.id.activity_attention_item_icon, "field 'activity_attention_item_icon'");
        target.activity_attention_item_fans_status = finder.castView((View) finder.findRequiredView(source, R.id.activity_attention_item_fans_status, "field 'activity_attention_item_fans_status'"), R.id.activity_attention_item_fans_status, "field 'activity_attention_item_fans_status'");
        target.activity_attention_item_tag = finder.castView((View) finder.findRequiredView(source, R.id.activity_attention_item_tag, "field 'activity_attention_item_tag'"), R.id.activity_attention_item_tag, "field 'activity_attention_item_tag'");
        target.activity_attention_item_username = finder.castView((View) finder.findRequiredView(source, R.id.activity_attention_item_username, "field 'activity_attention_item_username'"), R.id.activity_attention_item_username, "field 'activity_attention_item_username'");
        target.activity_attention_item_rank = finder.castView((View) finder.findRequiredView(source, R.id.activity_attention_item_rank, "field 'activity_attention_item_rank'"), R.id.activity_attention_item_rank, "field 'activity_attention_item_rank'");
        target.activity_attention_item_fans = finder.castView((View) finder.findRequiredView(source, R.id.activity_attention_item_fans, "field 'activity_attention_item_fans'"), R.id.activity_attention_item_fans, "field 'activity_attention_item_fans'");
    }

    /**
     * Nulls all six fields, releasing the holder's references to its views; filling the row again
     * after this would dereference null.
     */
    @Override public void unbind(T target) {
        target.activity_attention_item_icon = null;
        target.activity_attention_item_fans_status = null;
        target.activity_attention_item_tag = null;
        target.activity_attention_item_username = null;
        target.activity_attention_item_rank = null;
        target.activity_attention_item_fans = null;
    }
}
