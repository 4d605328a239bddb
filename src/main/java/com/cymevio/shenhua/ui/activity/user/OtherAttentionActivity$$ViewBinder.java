/*
 * Wires three views into OtherAttentionActivity. bind first lets the superclass bind its own
 * views. It then finds each view by resource id in the source, casts it to the field's type and
 * stores it on the target. unbind clears the same three fields after the superclass's unbind.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class OtherAttentionActivity$$ViewBinder<T extends OtherAttentionActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails, quoting the field description, if the layout lacks this id, so
        // the activity never receives a null view from bind.
        view = finder.findRequiredView(source, R.id.activity_attention_xListView, "field 'activity_attention_xListView'");
        target.activity_attention_xListView = finder.castView(view, R.id.activity_attention_xListView, "field 'activity_attention_xListView'");
        view = finder.findRequiredView(source, R.id.activity_attention_null, "field 'activity_attention_null'");
        target.activity_attention_null = finder.castView(view, R.id.activity_attention_null, "field 'activity_attention_null'");
        view = finder.findRequiredView(source, R.id.activity_attention_lLay, "field 'activity_attention_lLay'");
        target.activity_attention_lLay = finder.castView(view, R.id.activity_attention_lLay, "field 'activity_attention_lLay'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Nulling the fields drops the activity's references to its views once unbound.
        target.activity_attention_xListView = null;
        target.activity_attention_null = null;
        target.activity_attention_lLay = null;
    }
}
